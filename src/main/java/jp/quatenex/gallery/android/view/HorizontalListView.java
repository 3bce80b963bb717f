/*
 * Shows adapter items as a horizontal strip, keeping as children only the views that overlap its
 * width and recycling the rest. onLayout does the work: it applies a pending data reset, takes the
 * Scroller's x as the target and clamps it to 0..maxX. It then removes off-screen children, fills
 * gaps from the adapter and lays the children out shifted by the scroll change. dispatchTouchEvent
 * routes touches to a long-press checker and a GestureDetector, while flings and scrolls start the
 * Scroller and request layout. onLayout keeps posting a layout request task while the Scroller
 * runs, and each scroll action reschedules a debounced scroll-stop task.
 */
package jp.quatenex.gallery.android.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;

import jp.quatenex.gallery.android.crop.helper.LongPressChecker;
import jp.quatenex.gallery.android.helper.ViewPagerHelper;

import unnamed.HorizontalListDataObserver;
import unnamed.ScrollPositionRunnable;
import unnamed.ScrollRestoreRunnable;
import unnamed.LayoutRequestRunnable;
import unnamed.ItemLongPressListener;
import unnamed.HorizontalGestureListener;
import unnamed.ScrollStateRunnable;

/**
 * Horizontallistview
 */

public class HorizontalListView extends AdapterView<ListAdapter> {

	public boolean mAlwaysOverrideTouch = true;
	public ListAdapter mAdapter;
	/**
	 * These two adapter indices bracket the children: leftAdapterIndex is the item just left of
	 * the first child (-1 when there is none), and rightAdapterIndex is the next item to add on
	 * the right.
	 */
	public int leftAdapterIndex = -1;
	private int rightAdapterIndex = 0;
	/**
	 * mCurrentX is the scroll x of the last layout and mNextX is the target of the next one; their
	 * difference is the shift applied in each pass.
	 */
	protected int mCurrentX;
	protected int mNextX;
	/**
	 * Stays Integer.MAX_VALUE, so there is no right clamp, until fillList adds the last item.
	 */
	public int maxX = Integer.MAX_VALUE;
	/**
	 * View x of the first child's left edge.
	 */
	private int leftEdgeOffset = 0;
	public Scroller mScroller;
	private GestureDetector gestureDetector;
	/**
	 * Polled as getView's convertView; it gives null when empty, so the adapter must then create a
	 * view.
	 */
	private Queue<View> recycler = new LinkedList<>(); // 再利用するview

	/**
	 * データの変化か？
	 */
	public boolean dataChanged = false;
	/**
	 * Views added during this layout, reported to the visible listener at its end.
	 */
	private HashSet<View> visibleViews = new HashSet<>();

	private HorizontalListView$OnDataChangedListener dataChangedListener;
	private OnTouchListener touchListener;

	private DataSetObserver dataSetObserver = new HorizontalListDataObserver(this);
	public AdapterView.OnItemSelectedListener itemSelectedListener;
	public AdapterView.OnItemClickListener itemClickListener;
	public AdapterView.OnItemLongClickListener itemLongClickListener;
	private HorizontalListView$OnItemVisibleListener itemVisibleListener;
	public HorizontalListView$OnScrollListener scrollListener;

	/**
	 * restore回必要数数
	 */
	public int pendingPosition = 0;
	public int pendingOffset = 0;
	public Runnable pendingScrollTask = new ScrollRestoreRunnable(this);

	private int itemLeftPadding = 5; // 各itemの左のmargin。

	private LongPressChecker.LongPressListener longPressListener = new ItemLongPressListener(this);

	private LongPressChecker longPressChecker = new LongPressChecker(getContext(), longPressListener);

	private GestureDetector.OnGestureListener gestureListener = new HorizontalGestureListener(this);

	public HorizontalListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initState();
	}

	/**
	 * Leaves the child views in place, so callers remove them right after.
	 */
	private synchronized void initState() {
		leftAdapterIndex = -1;
		rightAdapterIndex = 0;
		leftEdgeOffset = 0;
		mCurrentX = 0;
		mNextX = 0;
		maxX = Integer.MAX_VALUE;
		mScroller = new Scroller(getContext());
		gestureDetector = new GestureDetector(getContext(), gestureListener);
		recycler.clear();
	}

	public void setNextX(final int nextX, final String from) {
		mNextX = nextX;
	}

	public int getNextX() {
		return mNextX;
	}

	public void setOnDataChangedListener(final HorizontalListView$OnDataChangedListener listener) {
		this.dataChangedListener = listener;
	}

	@Override
	public void setOnTouchListener(final OnTouchListener listener) {
		touchListener = listener;
	}

	@Override
	public void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
		itemSelectedListener = listener;
	}

	@Override
	public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(final AdapterView.OnItemLongClickListener listener) {
		itemLongClickListener = listener;
	}

	/**
	 * visible itemsを設定する。
	 * @param listener VisibleListener
	 */
	public void setOnItemVisibleListener(final HorizontalListView$OnItemVisibleListener listener) {
		itemVisibleListener = listener;
	}

	public void setOnScrollListener(final HorizontalListView$OnScrollListener listener) {
		this.scrollListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(dataSetObserver);
		}
		mAdapter = adapter;
		mAdapter.registerDataSetObserver(dataSetObserver);
		reloadData();
	}

	@Override
	public void setSelection(final int position) {
	}

	/**
	 * Removes all children without a layout per removal, then requests one layout that refills
	 * from index 0.
	 */
	public final synchronized void reloadData() {
		initState();
		removeAllViewsInLayout();
		requestLayout();
	}

	/**
	 * 画面のpositionを設定する。<br/>
	 * position他fromAdapter&eg;0に設定して、水平にoffset&eg;0Viewからscrollして設定する。<br/>
	 * @param scrollPosition スクロールPosition
	 */
	public void setScrollPosition(final HorizontalListView$ScrollPosition scrollPosition) {
		if (scrollPosition != null) {
			// Cancels a queued restore and zeros the pending values before the new scroll is
			// posted.
			removeCallbacks(pendingScrollTask);
			pendingOffset = 0;
			pendingPosition = 0;

			// 少し待ってからスクロールする。
			postDelayed(new ScrollPositionRunnable(this, scrollPosition), 100);
		}
	}

	/**
	 * 各itemのleft paddingを設定する。
	 * @param itemLeftPadding padding
	 */
	public void setItemLeftPadding(final int itemLeftPadding) {
		this.itemLeftPadding = itemLeftPadding;
	}

	/**
	 * 各itemのleft paddingを獲得する。
	 * @return padding
	 */
	public int getItemLeftPadding() {
		return itemLeftPadding;
	}

	/**
	 * Steps using the first child's width until an item's start reaches mCurrentX minus twice the
	 * padding. Example: mCurrentX 250, width 100, padding 5: the sums 100, 200 and 300 fail
	 * against 340 and 400 passes, giving position 3 and offset 400-250-100 = 50. With no children
	 * the result is position 0, offset 0.
	 */
	public HorizontalListView$ScrollPosition getFirstVisibleScrollPosition() {
		HorizontalListView$ScrollPosition result;
		int curOffset = getScrollXPosition();

		int offset = 0;
		int position = 0;
		int childWidth = 0;
		int widthSum = 0;

		while (getChildCount() > 0) {
			childWidth = getChildAt(0).getMeasuredWidth();
			widthSum += childWidth;
			if (widthSum >= curOffset + childWidth - itemLeftPadding * 2) {
				break;
			}
			position++;
		}

		offset = widthSum - curOffset - childWidth;
		if (offset < 0) {
			offset = 0;
		}

		result = new HorizontalListView$ScrollPosition(position, offset);

		return result;
	}


	public int getScrollXPosition() {
		return mCurrentX;
	}

	/**
	 * A viewPos of -1 appends and 0 prepends. Passing true avoids a layout request from inside
	 * onLayout, and AT_MOST keeps the child no larger than this view.
	 */
	private void addAndMeasureChild(final View child, final int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(),
				MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getHeight(),
				MeasureSpec.AT_MOST));
	}

	@Override
	protected synchronized void onLayout(final boolean changed, final int left,
			final int top, final int right, final int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if (mAdapter == null) {
			return;
		}

		// Rebuilds from index 0 but targets the old scroll x, so dx shifts the new children left
		// by that amount; children lying wholly left of 0 are removed on the next layout.
		if (dataChanged) {
			int oldCurrentX = mCurrentX;
			initState();
			removeAllViewsInLayout();
			setNextX(oldCurrentX, "mDataChanged");

			if (dataChangedListener != null) {
				dataChangedListener.onChanged();
			}
			dataChanged = false;
		}

		// While a fling or scroll animates, its current x becomes the target.
		if (mScroller.computeScrollOffset()) {
			int scrollx = mScroller.getCurrX();
			setNextX(scrollx, "computeScrollOffset");
		}

		// Example: maxX 300 and scrollTo(350) clamp the target to 300 and stop the Scroller.
		if (getNextX() < 0) {
			setNextX(0, "getNextX() < 0");
			mScroller.forceFinished(true);
			postScrollStop();
		}

		if (getNextX() > maxX) {
			setNextX(maxX, "getNextX() > mMaxX");
			mScroller.forceFinished(true);
			postScrollStop();
		}

		// Example: mCurrentX 120 and target 150 give dx -30, which shifts the children 30 px left.
		int dx = mCurrentX - getNextX();

		// Removal runs first so the recycler can feed fillList. Both steps test edges at their
		// shifted place, and only positionItems actually moves children.
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);

		mCurrentX = getNextX();
		if (!mScroller.isFinished()) {
			//should post this instead of calling requestLayout()
			post(new LayoutRequestRunnable(this));
		}

		if (scrollListener != null) {
			scrollListener.onScroll(this, getNextX());
		}

		if (itemVisibleListener != null) {
			if (!visibleViews.isEmpty()) {
				for(View view : visibleViews) {
					itemVisibleListener.onItemVisible(view);
				}
				visibleViews.clear();
			}
		}
	}

	private void fillList(final int dx) {
		// 右側に描画から充満する。
		View rightChild = getChildAt(getChildCount() - 1);

		int rightEdge = 0;
		if (rightChild != null) {
			rightEdge = rightChild.getRight();
		}
		while (rightEdge + dx < getWidth() && rightAdapterIndex < mAdapter.getCount()) {
			View child = mAdapter.getView(rightAdapterIndex, recycler.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();

			// maxX値初期設定
			if (rightAdapterIndex == mAdapter.getCount() - 1) {
				// rightEdge is still pre-shift and mCurrentX is not yet updated, so their sum is
				// the content end. Example: mCurrentX 0, three 200 px items and width 480 give
				// maxX 120.
				maxX = mCurrentX + rightEdge - getWidth();
			}
			if (maxX < 0) {
				maxX = 0;
			}
			rightAdapterIndex++;

			// visible listenerに通知する。
			visibleViews.add(child);
		}


		// 左側を充満する。
		View leftChild = getChildAt(0);

		int leftEdge = 0;
		if (leftChild != null) {
			leftEdge = leftChild.getLeft();
		}
		while (leftEdge + dx > 0 && leftAdapterIndex >= 0) {
			View child = mAdapter.getView(leftAdapterIndex, recycler.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			leftAdapterIndex--;
			leftEdgeOffset -= child.getMeasuredWidth();

			// visible listenerに通知する。
			visibleViews.add(child);
		}
	}

	/**
	 * leftEdgeOffset grows by the width of each left removal so the remaining children keep their
	 * place.
	 */
	private void removeNonVisibleItems(final int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			leftEdgeOffset += child.getMeasuredWidth();
			recycler.offer(child);
			removeViewInLayout(child);
			leftAdapterIndex++;
			child = getChildAt(0);
		}

		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			recycler.offer(child);
			removeViewInLayout(child);
			rightAdapterIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	/**
	 * Lays the children edge to edge from the shifted start at top 0; no item padding is applied.
	 */
	private void positionItems(final int dx) {
		if (getChildCount() > 0) {
			leftEdgeOffset += dx;

			int left = leftEdgeOffset;
			for (int index = 0; index < getChildCount(); index++) {
				View child = getChildAt(index);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	/**
	 * The value is not clamped here; onLayout clamps each step to 0..maxX.
	 */
	public synchronized void scrollTo(final int x) {
		mScroller.startScroll(getNextX(), 0, x - getNextX(), 0);
		requestLayout();

		postScrollStop();
	}

	/**
	 * 左から指定されたオフセットをスクロールする。
	 * @param xOffset オフセット
	 */
	public void scrollFromLeft(final int xOffset) {
		// Starts from scroll 0, not from the current position.
		mScroller.startScroll(0, 0, xOffset, 0);
		requestLayout();

		postScrollStop();
	}

	private boolean preventTouchEvent;

	/**
	 * タッチイベントをpreventする。
	 * @param prevent true&eg;prevent
	 */
	public void setPreventTouchEvent(final boolean prevent) {
		this.preventTouchEvent = prevent;
	}

	@Override
	public boolean dispatchTouchEvent(final MotionEvent ev) {
		// While prevented, every event is consumed and nothing is passed on.
		if (preventTouchEvent) {
			return true;
		}

		ViewPagerHelper.disableViewPager(this, ev);
		if (touchListener != null) {
			touchListener.onTouch(this, ev);
		}

		longPressChecker.onTouch(this, ev);

		// Children get no touch events, since super.dispatchTouchEvent is never called.
		boolean handled = gestureDetector.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			postScrollStop();
		}
		return handled;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		synchronized (this) {
			// Negated so a leftward fling with velocityX -2000 raises scroll x at 2000, bounded to
			// 0..maxX.
			mScroller.fling(getNextX(), 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		postScrollStop();
		return true;
	}

	public boolean onDown(MotionEvent e) {
		mScroller.forceFinished(true);
		return true;
	}

	// handleしているcall
	public final Handler handler = new Handler();

	/**
	 * Each call replaces the pending stop task, so it runs once, 100 ms after the last call.
	 */
	private void postScrollStop() {
		handler.removeCallbacks(scrollStopTask);
		handler.postDelayed(scrollStopTask, 100);
	}

	private Runnable scrollStopTask = new ScrollStateRunnable(this);

}
