/*
 * Hosts the pager of top tabs and keeps the tab strip, the click log and a LecObservableController
 * in step with it. Home and category tabs are always added in buildTabs. The three follow tabs are
 * added only while logged in, both there and again on each resume, so a later login adds them.
 * createView must run before the strip is styled or rebound, since it sets tabStrip and
 * observableController. Pager positions are mapped back to WholeTabsNestedFragment$TabType by
 * ordinal.
 */
package com.linecorp.lineec.android.app.fragment.whole;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.category.CategoryListFragment;
import com.linecorp.lineec.android.base.app.PagerNestedFragment;
import com.linecorp.lineec.android.base.app.PagerNestedFragment$TabInPager;
import com.linecorp.lineec.android.controller.observable.LecObservableController;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public class WholeTabsNestedFragment extends PagerNestedFragment {
    
    public static final String TAG = WholeTabsNestedFragment.class.getSimpleName();
    
    public static final int DUE_TIME = 150;
    
    private PagerSlidingTabStrip tabStrip;
    
    private LecObservableController observableController;

    @Override
    public void buildTabs() {
        // The order of these calls fixes pager positions 0 and 1, which selectTab reads as the
        // HOME and CATEGORY ordinals.
        addTab(WholeTabsNestedFragment$TabType.HOME.tag, WholeTabsNestedFragment$TabType.HOME.klass, R.id.tab0, null);
        addTab(WholeTabsNestedFragment$TabType.CATEGORY.tag, WholeTabsNestedFragment$TabType.CATEGORY.klass, R.id.tab1, null);
        addFollowTabs();
    }

    @Override
    public void restoreParam(Bundle args) {
    }

    @Override
    public void saveInstanceState(Bundle savedState) {
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wholetabs, null);
        View headerView = view.findViewById(R.id.header);
        
        tabStrip = (PagerSlidingTabStrip) view.findViewById(getTabBarId());
        int colorSchemeHeight = getResources().getDimensionPixelSize(R.dimen.swipe_color_scheme);
        // The controller gets the header view and the swipe color-scheme dimension. It is null
        // until this runs, hence the null checks in the other methods.
        observableController = new LecObservableController(getActivity(), headerView, 0, colorSchemeHeight);
        
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Styling needs tabStrip, which createView has just set.
        styleTabStrip();
    }
    @Override
    public void onResume() {
        super.onResume();
        // A login made after the first build makes the follow tabs appear here, and restyling
        // switches shouldExpand to match the login state.
        addFollowTabs();
        styleTabStrip();
    }

    private void styleTabStrip() {
        tabStrip.setTabBackground(R.drawable.tab_main_bg);
        tabStrip.setDividerVisibility(View.GONE);
        tabStrip.setIndicatorColor(getResources().getColor(R.color.common_black));
        tabStrip.setIndicatorHeight((int) getResources().getDimension(R.dimen.tab_indicator_size));
        tabStrip.setLayoutMarginLeftRight((int) getResources().getDimension(R.dimen.whole_activity_padding));
        tabStrip.setScrollToCenter(true);
        // When logged in, up to five tabs keep their natural width; when logged out, the tabs
        // stretch to fill the strip.
        if (LoginFacade.isLogined()) {
            tabStrip.setShouldExpand(false);
        } else {
            tabStrip.setShouldExpand(true);
        }
        tabStrip.setTabPaddingLeftRight((int) getResources().getDimension(R.dimen.whole_activity_tabpadding));
        tabStrip.setTextSize(14);
        tabStrip.setTextColor(Color.rgb(117, 117, 117), getResources().getColor(R.color.common_black));
        tabStrip.setUnderlineHeight(0);
        // Binding to the pager is repeated here and in notifyDataSetChanged, so the strip shows
        // the current tab list.
        tabStrip.setViewPager(viewPager);
        tabStrip.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }
    
    /**
     * Adds only the missing follow tabs, in FOLLOWITEM, FOLLOWSTORY, FOLLOWSHOP order, matching
     * their ordinals 2 to 4. Nothing here removes them once the user is logged out.
     */
    private void addFollowTabs() { //추가한것만 따로 notify 로 조정한다
        boolean addTab = false;
        if (LoginFacade.isLogined()) {
            if (!this.hasTab(WholeTabsNestedFragment$TabType.FOLLOWITEM)) {
                addTab(WholeTabsNestedFragment$TabType.FOLLOWITEM.tag, WholeTabsNestedFragment$TabType.FOLLOWITEM.klass, 0, null);
                addTab = true;
            }
            if (!this.hasTab(WholeTabsNestedFragment$TabType.FOLLOWSTORY)) {
                addTab(WholeTabsNestedFragment$TabType.FOLLOWSTORY.tag, WholeTabsNestedFragment$TabType.FOLLOWSTORY.klass, 0, null);
                addTab = true;
            }
            if (!this.hasTab(WholeTabsNestedFragment$TabType.FOLLOWSHOP)) {
                addTab(WholeTabsNestedFragment$TabType.FOLLOWSHOP.tag, WholeTabsNestedFragment$TabType.FOLLOWSHOP.klass, 0, null);
                addTab = true;
            }
            // Notify runs only when a tab was added and the pager exists. While viewPager is null,
            // no notify is made.
            if (addTab && viewPager != null) {
                this.notifyDataSetChanged();
            }
        }        
    }
    
    /**
     * Matches by tag string, so two types sharing a tag would count as the same tab.
     */
    private boolean hasTab(WholeTabsNestedFragment$TabType target) {
        for (PagerNestedFragment$TabInPager tabinfo : tabList) {
            if (tabinfo.tag.equals(target.tag)) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Rebinding lets the strip pick up the changed tab count.
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public int getTabBarId() {
        return R.id.pagertab;
    }
    
    @Override
    public void selectTab(int selectTabPosition) {
        LecLog.d("[TABTAB] selectTab : {0}", selectTabPosition);
        super.selectTab(selectTabPosition);

        // The position maps straight to an enum constant; for example, position 2 gives
        // FOLLOWITEM. Positions must stay within the five constants, or the values() lookup
        // throws.
        WholeTabsNestedFragment$TabType currentTab = WholeTabsNestedFragment$TabType.values()[selectTabPosition];
        switch (currentTab) {
            case HOME:
                ClickLogger.click("tab", "tab", "home");
                break;
            case CATEGORY:
                ClickLogger.click("tab", "tab", "categories");
                break;
            case FOLLOWITEM:
                ClickLogger.click("tab", "tab", "followingitems");
                break;
            case FOLLOWSTORY:
                ClickLogger.click("tab", "tab", "followingstories");
                break;
            case FOLLOWSHOP:
                ClickLogger.click("tab", "tab", "followingshops");
                break;
            default:
                break;
        }
        // Each time the category tab is selected, its group list is reshuffled, provided the
        // fragment at that position is a CategoryListFragment.
        if (WholeTabsNestedFragment$TabType.CATEGORY == currentTab) {
            Fragment fragment = getFragmentAt(WholeTabsNestedFragment$TabType.CATEGORY.ordinal());
            if (fragment instanceof CategoryListFragment) {
                LecLog.d("shuffleCategoryGroupList");
                ((CategoryListFragment)fragment).shuffleCategoryGroupList();
            }
        }
        if (observableController != null) {
            observableController.selectTab(selectTabPosition);
        }
    }

    @Override
    public void onFragmentTabViewCreated(Fragment fragment) {
        super.onFragmentTabViewCreated(fragment);
        // Finds the tab type whose class equals the fragment's exact class, so subclasses don't
        // match, and hands its ordinal to the controller. Fragments of other classes are not
        // forwarded.
        for (WholeTabsNestedFragment$TabType tabtype : WholeTabsNestedFragment$TabType.values()) {
            if (fragment.getClass().equals(tabtype.klass)) {
                if (observableController != null) {
                    observableController.setOnFragmentTabViewCreated(tabtype.ordinal(), fragment);
                }
                break;
            }
        }
    }
    
    /**
     * Called from HomeFragment.applyHomeModel after new content is applied. It does nothing until
     * createView has created the controller.
     */
    public void registerScrollViewCallbacks() {
        if (observableController != null) {
            observableController.registerScrollViewCallbacks();
        }
    }
    /**
     * Reselecting the current tab is passed to the controller by position only; the tag is not
     * used.
     */
    @Override
    public void onSameTabSelected(int position, String tag) {
        if (observableController != null) {
            observableController.onSameTabSelected(position);
        }
    }
}
