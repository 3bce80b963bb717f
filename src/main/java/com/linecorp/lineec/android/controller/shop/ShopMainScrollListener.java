/*
 * Forwards the first list row's top offset to a ShopMainCoverController while the list's first
 * item is on screen.
 */
package com.linecorp.lineec.android.controller.shop;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ShopMainScrollListener implements AbsListView.OnScrollListener {

	private ShopMainCoverController coverController;

	public ShopMainScrollListener(ShopMainCoverController coverController) {
		this.coverController = coverController;
	}

	public void attachToListView(ListView listView) {
		listView.setOnScrollListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// Offsets stop being reported once item 0 scrolls out of view, and getChildAt(0) returns
		// null when the list has no children.
		if (firstVisibleItem == 0) {
			View firstItemView = view.getChildAt(0);
			if (firstItemView != null) {
				int offsetY = firstItemView.getTop();
				coverController.onScrollOffsetChanged(offsetY);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

}
