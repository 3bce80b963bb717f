/*
 * Keeps the selected tab visible in a tab bar that scrolls horizontally. When the pager reports a
 * new page, the base class updates the selection first. Then the tab's edges, widened by a small
 * margin, are checked against the visible span. The bar scrolls just enough to bring the tab fully
 * into view.
 */
package com.linecorp.lineec.android.controller.tabs;

import android.view.View;
import android.widget.HorizontalScrollView;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.ShopViewPager;
import com.linecorp.lineec.android.base.app.Tabable;
import com.linecorp.lineec.android.base.util.DisplayUtils;
import com.linecorp.lineec.android.util.LecLog;

/**
 * Tab bar inside a {@link HorizontalScrollView} that scrolls the selected tab into view.
 */
public class ScrollableTabBarController extends ViewPagerTabBarController {

    private HorizontalScrollView scrollView = null;

    /**
     * Pixel gap kept between the selected tab and the visible edge, read once from the thin-margin
     * dimension.
     */
    private int tabMargin = 0;

    /**
     * @throws IllegalArgumentException layout is NOT HorizontalScrollView
     */
    public ScrollableTabBarController(Tabable tabable, View container, ShopViewPager pager, int[] tabButtonResIds) {
        super(tabable, container, pager, tabButtonResIds);
        // The container is also used as the scroll view, so any other view type is rejected after
        // the base constructor has run.
        if (container instanceof HorizontalScrollView) {
            scrollView = (HorizontalScrollView) container;
            tabMargin = ApplicationKeeper.getApplication().getResources().getDimensionPixelOffset(R.dimen.margin_thin);
        } else {
            throw new IllegalArgumentException("layout must be HorizontalScrollView");
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        View tab = tabButtonList.get(position);
        int screenWidth = DisplayUtils.getDisplayWidth();
        int scrollX = scrollView.getScrollX();

        int delta = 0;
        // Left-edge case: a tab whose left is 100, with a margin of 8 and scrollX of 120, gives 92
        // < 120, so delta = -28 and the bar scrolls left.
        if (tab.getLeft() - tabMargin < scrollX) {
            delta = (tab.getLeft() - tabMargin) - scrollX;
        } else if (tab.getRight() + tabMargin - scrollX > screenWidth) {
            delta = (tab.getRight() + tabMargin - scrollX) - screenWidth;
        } else {
            return;
        }
        LecLog.d("scrollBy : {0}", delta);
        scrollView.smoothScrollBy(delta, 0);
    }

}
