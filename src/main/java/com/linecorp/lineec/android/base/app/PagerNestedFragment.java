/*
 * Abstract fragment that hosts a ShopViewPager whose pages are child fragments described by
 * tabList. A subclass fills tabList through addTab from buildTabs, and onCreateView calls
 * buildTabs only on the first view creation. onCreateView then chooses a tab bar controller by the
 * tab bar view's type, attaches a NestedPagerAdapter and selects the saved or first tab.
 * selectTab(int) restores the current page and releases the rest. Pages are located by the tag
 * FragmentPagerAdapter gives them, so getFragmentAt returns null for pages not yet instantiated.
 */
package com.linecorp.lineec.android.base.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.astuetz.PagerSlidingTabStrip;
import com.linecorp.lineec.android.base.replica.app.OnFragmentTabCallbackListener;
import com.linecorp.lineec.android.controller.tabs.ScrollableTabBarController;
import com.linecorp.lineec.android.controller.tabs.SimpleTabBarController;
import com.linecorp.lineec.android.controller.tabs.SimpleTabBarController.OnTabSelectedListener;
import com.linecorp.lineec.android.controller.tabs.ViewPagerTabBarController;
import com.linecorp.lineec.android.util.LecLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;

import unnamed.NestedPagerAdapter;

/**
 * Fragment Pager를 구현한 fragment.
 * FragmentPagerAdapter를 customize해서 넣는다.
 * <p/>
 * tab bar view의 종류에 따라서 ScrollableTabBarController 또는 ViewPagerTabBarController를 선택한다.
 * <p/>
 * \@see ScrollableTabBarController \@see SimpleTabBarController \@see ViewPagerTabBarController
 */
public abstract class PagerNestedFragment extends BaseFragment implements TabManageable, OnFragmentTabCallbackListener,
        SimpleTabBarController.OnTabSelectedListener {

    private View tabBarView;
    public ShopViewPager viewPager;
    public List<PagerNestedFragment$TabInPager> tabList = new ArrayList<PagerNestedFragment$TabInPager>();
    private ViewPagerTabBarController tabBarController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = super.onCreateView(inflater, container, savedInstanceState);
        // Tabs are built and wired only while viewPager is null, so a later onCreateView on this
        // instance does not append the same tabs to tabList again.
        if (viewPager == null) {
            buildTabs();

            tabBarView = ret.findViewById(getTabBarId());
            viewPager = (ShopViewPager) ret.findViewById(getContentId());

            // 처음그려질때만 tab을 구성해야된다. 그런데 tab Data(this.tabList)는 onCreate전에
            // 들어와있어야 된다. 문제가 되면 break.
            setupTabBar(tabBarView, viewPager);
            initViewPager();
        }

        if (savedInstanceState != null) {
            // The index comes from onSaveInstanceState; if the key is missing, tab 0 is selected.
            int currentTab = savedInstanceState.getInt(INSTANCE_TABABLE_CURRENT_TAB, 0);
            LecLog.d("PagerNestedFragment.onCreateView() : saveInstanceState != null. currentTab=" + currentTab);
            tabBarController.setSelectedAtFirst(currentTab);
        } else {
            LecLog.d("PagerNestedFragment.onCreateView() : tabBarController.setSelected(0)");
            tabBarController.setSelectedAtFirst(0);
        }

        return ret;
    }

    private void setupTabBar(View tabBar, ShopViewPager contentView) {
        int len = tabList.size();
        // titles is indexed like tabList, so three added tabs give a three-entry title array in
        // addTab order.
        int[] titles = new int[len];

        for (int i = 0; i < len; i += 1) {
            titles[i] = tabList.get(i).titleResId;
        }

        // The strip check must come first: PagerSlidingTabStrip is itself a HorizontalScrollView
        // and would otherwise get the scrollable controller without the page and tap listeners.
        if (tabBar instanceof PagerSlidingTabStrip) {
            tabBarController = new ViewPagerTabBarController(this, tabBar, contentView, titles);
            PagerSlidingTabStrip pst = (PagerSlidingTabStrip) tabBar;
            pst.setOnPageChangeListener(tabBarController);
            pst.setOnTabClickListener(tabBarController);
        } else if (tabBar instanceof HorizontalScrollView) {
            tabBarController = new ScrollableTabBarController(this, tabBar, contentView, titles);
        } else {
            // Any other view type gets a ViewPagerTabBarController, but without the strip
            // listeners.
            tabBarController = new ViewPagerTabBarController(this, tabBar, contentView, titles);
        }

        tabBarController.setOnTabSelectedListener(this);
        tabBarController.setup();
    }

    protected void initViewPager() {
        // NOTE: viewPager의 mOffscreenPageLimit이 중요하다. 갯수가 너무작게 설정되면 tab변경시
        // 중간에 있는 fragment들에 대한 event를 제대로 받지 못할 가능성이 있다. 그렇다고 이값을 무한대로 설정할 경우 맨처음
        // bootstrap시 모든 tab이 동시에 만들어진다. 여기서는 5로 설정한다.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new NestedPagerAdapter(this, getChildFragmentManager()));
    }

    public void notifyDataSetChanged() {
        if (viewPager != null) {
            // After tabList changes, refreshes the adapter and builds a new controller with the
            // current titles; before the first onCreateView it does nothing, since the tabs are
            // read at that point anyway.
            viewPager.getAdapter().notifyDataSetChanged();
            setupTabBar(tabBarView, viewPager);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (viewPager != null) {
            int currentTab = viewPager.getCurrentItem();
            LecLog.d("PagerNestedFragment.onSaveInstanceState() : currentTab=" + currentTab);
            // Written under the same key that onCreateView reads back, and only once the pager
            // exists.
            outState.putInt(Tabable.INSTANCE_TABABLE_CURRENT_TAB, currentTab);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void addTab(String tag, Class<? extends Fragment> fragmentClass, int titleResId, Bundle arguments) {
        PagerNestedFragment$TabInPager tab = new PagerNestedFragment$TabInPager();
        tab.tag = tag;
        tab.fragmentClass = fragmentClass;
        tab.titleResId = titleResId;
        tab.arguments = arguments;
        tabList.add(tab);
    }

    @Override
    public int getContentId() {
        return com.linecorp.lineec.android.R.id.pager;
    }

    @Override
    public int getTabBarId() {
        return com.linecorp.lineec.android.R.id.tabBar;
    }

    /**
     * Tabable
     */

    @Override
    public void selectTab(int currentTab) {
        LecLog.d("PagerNestedFragment.selectTab() : currentTab=" + currentTab);
        // Restores the newly selected page and releases every other ready page.
        updateFragmentStates(currentTab);
    }

    @Override
    public void selectTab(String currentTabTag) {
        LecLog.d("PagerNestedFragment.selectTab() : currentTabTag=" + currentTabTag);
    }

    @Override
    public int getCurrentTab() {
        // Reports tab 0 before any view has been created.
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }

    /**
     * TabBar에 대한 edit
     */

    @Override
    public boolean onTabSelected(int index) {
        // index maps straight into tabList, so an out-of-range index throws
        // IndexOutOfBoundsException.
        PagerNestedFragment$TabInPager tag = tabList.get(index);
        return onTabSelected(index, tag.tag, tag.fragmentClass);
    }

    protected boolean onTabSelected(int index, String tag, Class<? extends Fragment> fragmentClass) {
        // Reselecting the tab that is already current triggers the onSameTabSelected hook; the
        // result is false in every case.
        if (index == getCurrentTab()) {
            onSameTabSelected(index, tag);
        }
        return false;
    }

    /**
     * TabBar에 대한 edit
     */
    public void setBadgeText(int index, String badge) {
        if (tabBarController != null) {
            tabBarController.setBadgeText(index, badge);
        }
    }

    /**
     * Empty hook that subclasses override to react to a tab being reselected.
     */
    public void onSameTabSelected(int index, String tag) {
    }

    public SimpleTabBarController getTabBarController() {
        return tabBarController;
    }

    @Override
    public void onFragmentTabInstantiated(Fragment fragment) {
    }

    @Override
    public void onFragmentTabViewCreated(Fragment fragment) {
    }

    public Fragment getCurrentFragment() {
        // Needs the pager to exist, and returns null if the current page's fragment has not been
        // added yet.
        return getFragmentAt(viewPager.getCurrentItem());
    }

    @Override
    public void release() {
        super.release();

        // Cascades release to every page whose view exists; pages never instantiated or lacking a
        // view are skipped. This requires viewPager to be set and its adapter to be a
        // FragmentPagerAdapter.
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) viewPager.getAdapter();
        if (adapter.getCount() == 0)
            return;

        for (int i = 0; i < adapter.getCount(); i += 1) {
            Fragment fragment = getFragmentAt(i);
            if (isBaseFragmentReady(fragment)) {
                ((BaseFragment) fragment).release();
            }
        }
    }

    @Override
    public void restore() {
        super.restore();
        // Only the visible page is restored; the other pages stay released.
        Fragment currentFragment = getCurrentFragment();
        if (isBaseFragmentReady(currentFragment)) {
            ((BaseFragment) currentFragment).restore();
        }
    }

    /**
     * restore와 release를 선택적으로 fragment에 전송해 준다. 현재 tab의 fragment는 restore, 나머지는 release한다.
     */
    private void updateFragmentStates(int currentTab) {
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) viewPager.getAdapter();
        if (adapter.getCount() == 0)
            return;

        // For example, with three pages and currentTab 1, page 0 is released, page 1 restored and
        // page 2 released, and any page without a view is skipped.
        for (int i = 0; i < adapter.getCount(); i += 1) {
            Fragment fragment = getFragmentAt(i);
            if (isBaseFragmentReady(fragment)) {
                if (i == currentTab) {
                    ((BaseFragment) fragment).restore();
                } else {
                    ((BaseFragment) fragment).release();
                }
            }
        }
    }

    /**
     * FragmentPagerAdapter가 붙인 tag로 index 위치의 fragment를 찾는다.
     */
    public Fragment getFragmentAt(int index) {
        // Uses the adapter's own getItemId, so the tag matches the one the adapter used when it
        // added the page.
        String tag = makeFragmentTag(viewPager.getId(), ((FragmentPagerAdapter) viewPager.getAdapter()).getItemId(index));
        return getChildFragmentManager().findFragmentByTag(tag);
    }

    protected Fragment findFragmentByTagName(String tagName) {
        if (CollectionUtils.isEmpty(tabList)) {
            return null;
        }

        PagerNestedFragment$TabInPager tab = null;
        for (PagerNestedFragment$TabInPager tabInPager : tabList) {
            // The first tab whose tag equals tagName wins, and a null tagName matches nothing.
            if (tabInPager.tag.equals(tagName)) {
                tab = tabInPager;
                break;
            }
        }

        // indexOf finds this same object, because TabInPager does not override equals, so the
        // result is that tab's pager position.
        return tab == null ? null : getFragmentAt(tabList.indexOf(tab));
    }

    /**
     * Ready means a BaseFragment whose view exists; a null fragment fails the instanceof check and
     * yields false.
     */
    private static boolean isBaseFragmentReady(Fragment fragment) {
        if (fragment instanceof BaseFragment) {
            return fragment.getView() != null;
        }
        return false;
    }

    // FragmentPagerAdapter#makeFragmentName과 같은 tag를 만든다.
    private static String makeFragmentTag(int viewId, long index) {
        String ret;

        try {
            // Calls the adapter's private static naming method through reflection, so the tag
            // stays identical to the library's format.
            Method method = FragmentPagerAdapter.class.getDeclaredMethod("makeFragmentName", int.class, long.class);
            method.setAccessible(true);
            ret = (String) method.invoke(null, viewId, index);
        } catch (Throwable e) {
            e.printStackTrace();
            // If reflection fails for any reason, it builds the same format by hand; for example,
            // viewId 100 and index 2 give "android:switcher:100:2".
            ret = "android:switcher:" + viewId + ":" + index;
        }

        return ret;
    }
}
