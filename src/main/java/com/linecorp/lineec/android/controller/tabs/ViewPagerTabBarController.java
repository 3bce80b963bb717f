/*
 * Ties the tab bar to a ShopViewPager so that the pager is the single source of the current page.
 * A tab click or list item click moves the pager. The pager's page-selected callback then updates
 * the Tabable and the tab views. setup() must run so that this controller is registered as the
 * pager's page listener.
 */
package com.linecorp.lineec.android.controller.tabs;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.linecorp.lineec.android.base.app.ShopViewPager;
import com.linecorp.lineec.android.base.app.Tabable;

/**
 * TabBarController for {@link ShopViewPager}
 * 
 */
public class ViewPagerTabBarController extends SimpleTabBarController implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

    public ViewPagerTabBarController(Tabable tabable, View layout, ShopViewPager pager, int[] tabButtonResIds) {
        super(tabable, layout, tabButtonResIds);
        this.pager = pager;
    }

    @Override
    public void setup() {
        super.setup();
        // Without this registration, tab clicks would move the pager but the tab UI and Tabable
        // would never update.
        pager.setOnPageChangeListener(this);
    }

    @Override
    public void setSelected(int index) {
        // Only moves the pager; the Tabable and tab UI are updated when the page listener fires.
        pager.setCurrentItem(index);
    }

    /**
     * @param index
     */
    public void setSelectedAtFirst(int index) {
        // Also updates the Tabable and tab UI directly, so they are set for the first page even if
        // no page-selected callback follows.
        setSelected(index);
        setTabableSelected(index);
        setTabBarUiSelected(index);
    }

    @Override
    public void setPagingEnabled(boolean enabled) {
        super.setPagingEnabled(enabled);
        // Turns off both tab clicks and pager swiping together.
        pager.setPagingEnabled(enabled);
    }

    // ::::: page listener :::::
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        setTabableSelected(index);
        setTabBarUiSelected(index);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // Same flow as a tab click, but the tab index comes from the list item position.
        if (enabled) {
            // propagate event to after listener.
            // if not processed --> call setSelected(index)
            if (onTabSelectedListener == null || onTabSelectedListener.onTabSelected(index) == false) {
                setSelected(index);
            }
        }
    }

    private ShopViewPager pager;
}
