package jp.quatenex.gallery.android.view;

/**
 * scroll listener
 */
public interface HorizontalListView$OnScrollListener {

	/**
	 * scroll state。
	 * scroll変化が無い。
	 */
	int SCROLL_STATE_IDLE = 0;

	/**
	 * scroll state。
	 * scroll touchしてdragする。
	 */
	int SCROLL_STATE_TOUCH_SCROLL = 1;

	/**
	 * scroll state。
	 * fling状態。
	 */
	int SCROLL_STATE_FLING = 2;

	/**
	 * scroll state返すlistener。
	 * @param view HorizontalListView
	 * @param scrollState スクロール状
	 */
	void onScrollStateChanged(HorizontalListView view, int scrollState);

	/**
	 * scrollする時のlistener
	 * @param view スクロールするview
	 * @param scrollX x点
	 */
	void onScroll(HorizontalListView view, int scrollX);

}
