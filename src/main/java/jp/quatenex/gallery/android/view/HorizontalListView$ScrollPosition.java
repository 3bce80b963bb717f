/*
 * Mutable pair of an item position and pixel offset, returned by getFirstVisibleScrollPosition and
 * accepted by setScrollPosition.
 */
package jp.quatenex.gallery.android.view;

/**
 * スクロールポェジェーション
 */
public class HorizontalListView$ScrollPosition {

	/** position */
	public int position;

	/** off座標セイ */
	public int offset;

	public HorizontalListView$ScrollPosition(final int position, final int offset) {
		this.position = position;
		this.offset = offset;
	}
}
