/*
 * Hosts the chat, news and promotion notification tabs in a pager, and only buyers get the
 * promotion tab. restoreParam must run before the view is built, because it sets the mode and
 * starting tab that buildTabs, createView and onViewCreated read. Badge counts come from the
 * stored badge info when the view is created and from a broadcast receiver registered for the
 * view's lifetime. Every tab selection after the first is logged and passed on to the banner
 * controller, which also receives each tab's fragment once its view exists.
 */
package com.linecorp.lineec.android.app.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.chat.ChatRoomsFragment;
import com.linecorp.lineec.android.app.fragment.news.NewsListFragment;
import com.linecorp.lineec.android.app.fragment.promotion.PromotionBuyerListFragment;
import com.linecorp.lineec.android.base.app.PagerNestedFragment;
import com.linecorp.lineec.android.controller.observable.LecObservableController;
import com.linecorp.lineec.android.data.model.push.PushBadgeModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.framework.push.LecBroadcastManager;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import unnamed.NotificationTabsBadgeCountReceiver;

public class NotificationTabsNestedFragment extends PagerNestedFragment {
    public static final String TAG = NotificationTabsNestedFragment.class.getSimpleName();

    /**
     * Read from the where argument as an index into the mode enum's values.
     */
    private StaticInfoHolder$Mode mode;
    /**
     * Tab to show first; onViewCreated selects it unless it is CHAT.
     */
    private NotificationTab currentTab;
    private Bundle arguments;
    private LecObservableController observableController;

    /**
     * False until the first selectTab call, which is not logged.
     */
    private boolean initialSelectionDone;

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so badges update only while a
     * view exists.
     */
    private BroadcastReceiver badgeReceiver = new NotificationTabsBadgeCountReceiver(this);

    /**
     * Constant order matters: ordinals serve as tab indexes, badge slots and controller indexes,
     * and match the order in which buildTabs adds tabs (CHAT 0, NEWS 1, PROMOTION 2).
     */
    public static enum NotificationTab {
        CHAT(ChatRoomsFragment.TAG, ChatRoomsFragment.class, R.id.tab_chat),
        NEWS(NewsListFragment.TAG, NewsListFragment.class, R.id.tab_news),
        PROMOTION(PromotionBuyerListFragment.TAG, PromotionBuyerListFragment.class, R.id.tab_promotion);

        String tag;
        Class<? extends Fragment> fragmentClass;
        int tabViewId;

        private NotificationTab(String tag, Class<? extends Fragment> fragmentClass, int tabViewId) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.tabViewId = tabViewId;
        }
    }

    public NotificationTabsNestedFragment() {
    }

    @Override
    public void buildTabs() {
        // Chat and news get this fragment's own arguments; promotion gets none.
        addNotificationTab(NotificationTab.CHAT, this.arguments);
        addNotificationTab(NotificationTab.NEWS, this.arguments);
        if (mode == StaticInfoHolder$Mode.BUYER) {
            addNotificationTab(NotificationTab.PROMOTION, null);
        }
    }
    private void addNotificationTab(NotificationTab notificationTab, Bundle fragmentArgument) {
        addTab(notificationTab.tag, notificationTab.fragmentClass, notificationTab.tabViewId, fragmentArgument);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.nav_tab_notification_nested, null);

        // The promotion button exists in the layout for every mode and is hidden unless the mode
        // is buyer, which matches buildTabs adding that tab only for buyers.
        View promotionTabButton = rootView.findViewById(NotificationTab.PROMOTION.tabViewId);
        if (mode == StaticInfoHolder$Mode.BUYER) {
            promotionTabButton.setVisibility(View.VISIBLE);
        } else {
            promotionTabButton.setVisibility(View.GONE);
        }

        View bannerContainer = rootView.findViewById(R.id.banner_container);
        // The action bar height dimension is passed as the controller's fourth argument, after 0.
        int statusBarHeight = getResources().getDimensionPixelSize(R.dimen.actionbar_height);
        this.observableController = new LecObservableController(getActivity(), bannerContainer, 0, statusBarHeight);

        return rootView;
    }

    @Override
    public void onFragmentTabViewCreated(Fragment fragment) {
        super.onFragmentTabViewCreated(fragment);

        for (NotificationTab tab : NotificationTab.values()) {
            // Matches the exact class only, so a subclass of a tab fragment is not matched; the
            // tab's ordinal is the index the controller receives.
            if (fragment.getClass().equals(tab.fragmentClass)) {
                if (this.observableController != null) {
                    this.observableController.setOnFragmentTabViewCreated(tab.ordinal(), fragment);
                }
                return;
            }
        }
    }

    @Override
    public void onSameTabSelected(int selectedTabIndex, String newTab) {
        if (this.observableController != null) {
            this.observableController.onSameTabSelected(selectedTabIndex);
        }
    }

    @Override
    public void selectTab(int index) {
        super.selectTab(index);

        // the first selection is the initial one and is not logged
        if (!this.initialSelectionDone) {
            this.initialSelectionDone = true;
            return;
        }

        // Chat and news are logged with the seller flag; promotion is always logged with false,
        // because only buyers have that tab.
        boolean isSeller = (mode == StaticInfoHolder$Mode.SELLER);

        if (NotificationTab.CHAT.ordinal() == index) {
            ClickLogger.click("notification", "tab", "chat", isSeller);
        } else if (NotificationTab.NEWS.ordinal() == index) {
            ClickLogger.click("notification", "tab", "news", isSeller);
        } else if (NotificationTab.PROMOTION.ordinal() == index) {
            ClickLogger.click("notification", "tab", "promotion", false);
        }

        if (this.observableController != null) {
            this.observableController.selectTab(index);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sellers get the shop theme color on both the action bar and the tab highlight.
        if (mode == StaticInfoHolder$Mode.SELLER) {
            int backgroundColor = UIUtils.parsePlaceholderColor(StaticInfoHolder.getMyShop().theme.bgColor);
            ActionBarHelper.setBackgroundColor(getActivity(), backgroundColor);
            getTabBarController().setHighlightColor(backgroundColor);
        }

        // Selects the stored starting tab unless it is CHAT, the first index.
        if (NotificationTab.CHAT != this.currentTab) {
            getTabBarController().setSelected(this.currentTab.ordinal());
        }
        // Shows the stored counts at once; later changes arrive through badgeReceiver.
        applyBadgeCounts(StaticInfoHolder.getBadgeCountInfo());

        LecBroadcastManager.registerReceiver(badgeReceiver, new IntentFilter("com.linecorp.lineec.android.push"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LecBroadcastManager.unregisterReceiver(badgeReceiver);
    }

    @Override
    public void restoreParam(Bundle arguments) {
        // save arguments
        this.arguments = arguments;

        // Both values index enum arrays directly, so an out-of-range int throws
        // ArrayIndexOutOfBoundsException; missing keys read as 0, which gives the first mode and
        // CHAT.
        this.mode = StaticInfoHolder$Mode.values()[arguments.getInt("where")];
        this.currentTab = NotificationTab.values()[arguments.getInt("tabIndex")];
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void saveInstanceState(Bundle outState) {

    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        // no use for now
    }

    /**
     * Lets code outside this class apply a badge model to a given instance.
     */
    public static void updateBadges(NotificationTabsNestedFragment self, PushBadgeModel pushModel) {
        self.applyBadgeCounts(pushModel);
    }

    /**
     * Buyers get chat and news counts passed through getBadgeCountWithLimit with 999, plus an N
     * mark on promotion when its count is above 0 (3 gives N, 0 gives an empty badge); any other
     * mode sets only the seller chat and news counts.
     */
    private void applyBadgeCounts(PushBadgeModel pushModel) {
        if (mode == StaticInfoHolder$Mode.BUYER) {
            setBadgeText(
                    NotificationTab.CHAT.ordinal(),
                    UIUtils.getBadgeCountWithLimit(pushModel.talksBuyer, 999L));
            setBadgeText(
                    NotificationTab.NEWS.ordinal(),
                    UIUtils.getBadgeCountWithLimit(pushModel.newsBuyer, 999L));
            setBadgeText(
                    NotificationTab.PROMOTION.ordinal(),
                    (pushModel.getPromotionCount() > 0L) ? "N" : "");
        } else {
            setBadgeText(
                    NotificationTab.CHAT.ordinal(),
                    UIUtils.getBadgeCountWithLimit(pushModel.talksSeller, 999L));
            setBadgeText(
                    NotificationTab.NEWS.ordinal(),
                    UIUtils.getBadgeCountWithLimit(pushModel.newsSeller, 999L));
        }
    }
}
