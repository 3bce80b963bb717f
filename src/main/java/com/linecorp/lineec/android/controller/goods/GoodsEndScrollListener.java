/*
 * Forwards list scroll events to three controllers: each scroll refreshes the tab controller's
 * state, and while the first list item is still at the top, its top offset drives the cover
 * image's parallax and the toolbar; otherwise the toolbar gets its maximum offset.
 */
package com.linecorp.lineec.android.controller.goods;

import android.view.View;
import android.widget.AbsListView;

public class GoodsEndScrollListener implements AbsListView.OnScrollListener {
	private GoodsEndTabController tabController;
	private GoodsEndCoverImageController imageController;
	private GoodsEndToolbarController toolbarController;

	public GoodsEndScrollListener(GoodsEndTabController tabController,
			GoodsEndCoverImageController imageController,
			GoodsEndToolbarController toolbarController) {
		this.tabController = tabController;
		this.imageController = imageController;
		this.toolbarController = toolbarController;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		tabController.updateOverlappedTabVisibility();
		tabController.setTabUiSelectedByScrollPosition();
		
		// The first child's top becomes negative as it scrolls up, so a top of -120 makes the
		// parallax view scroll to 120.
		if (firstVisibleItem == 0) {
			View firstVisibleChild = view.getChildAt(0);
			// getChildAt returns null while the list has no laid-out children.
			if (firstVisibleChild != null) {
				int top = firstVisibleChild.getTop();
				imageController.onScrollOffsetChanged(top);
				
				toolbarController.updateToolbar(top);
			}
		} else {
			toolbarController.updateToolbarMaxOffset();
		}
	}
	
}
