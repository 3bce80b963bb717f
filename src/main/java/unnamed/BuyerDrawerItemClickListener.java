/*
 * Handles taps on the logged-in buyer's drawer menu. The tapped view's tag names a DrawerMenuItem,
 * and handleClick logs the click with ClickLogger and then opens the matching screen from the
 * controller's activity. Every matched item returns false after starting its screen; any other
 * item falls to the default branch and returns true.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.activity.order.OrderListActivity;
import com.linecorp.lineec.android.app.activity.settings.BuyerSettingFragmentActivity;
import com.linecorp.lineec.android.app.activity.user.HistoryListFragmentActivity;
import com.linecorp.lineec.android.app.activity.user.LikedGoodsListFragmentActivity;
import com.linecorp.lineec.android.app.activity.web.LuckyPriceActivity;
import com.linecorp.lineec.android.app.activity.web.RichWebViewActivity;
import com.linecorp.lineec.android.controller.drawer.LoginedBuyerDrawerController;
import com.linecorp.lineec.android.data.type.OrderListViewType;
import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

/**
 * 구매자 화면에서 지정된 클릭 리스너
 */
public final class BuyerDrawerItemClickListener extends DrawerItemClickListener {
    /**
     * The same controller handed to the superclass, kept with its concrete type so each case can
     * reach its activity field.
     */
    final LoginedBuyerDrawerController drawerController;

    public BuyerDrawerItemClickListener(LoginedBuyerDrawerController drawerController) {
        super(drawerController);
        this.drawerController = drawerController;
    }

    @Override
    public final boolean handleClick(View v) {
        // The tag must be a DrawerMenuItem. A tag of another type throws ClassCastException here,
        // and a null tag makes the switch throw NullPointerException.
        DrawerMenuItem drawerItem = (DrawerMenuItem) v.getTag();
        switch (drawerItem) {
            case MY_LIKES:
                // click log
                ClickLogger.click("main", "drawer", "mylikes");
                // move to LikedGoodsListFragmentActivity
                drawerController.activity.startActivityForResult(LikedGoodsListFragmentActivity.createIntent(drawerController.activity), 8051);
                return false;
            case RECENTLY_VIEWED:
                // click log
                ClickLogger.click("main", "drawer", "myhistory");
                // move to HistoryListFragmentActivity
                drawerController.activity.startActivity(HistoryListFragmentActivity.createIntent(drawerController.activity));
                return false;
            case PURCHASED_ORDERS:
                // click log
                ClickLogger.click("main", "drawer", "myorderlist");
                // move to OrderListActivity
                Intent intent = OrderListActivity.createIntentForOrderList(drawerController.activity, null, OrderListViewType.TYPE_BUYER_VIEW_ALL, StaticInfoHolder$Mode.BUYER);
                drawerController.activity.startActivity(intent);
                return false;
            case LUCKY_PRICE:
                // click log
                ClickLogger.click("main", "drawer", "luckyprice", true);
                // move to LuckyPriceActivity
                drawerController.activity.startActivity(LuckyPriceActivity.createIntentForDealList(drawerController.activity));
                return false;
            case PROMPT_PAY:
                // click log
                ClickLogger.click("main", "drawer", "promptpay", true);
                // move to RichWebViewActivity
                drawerController.activity.startActivity(RichWebViewActivity.createIntent(drawerController.activity, Environments.PROMPT_PAY_WEB_HOME_URL));
                return false;
            case SETTING:
                // click log
                ClickLogger.click("main", "drawer", "settings");
                // move to BuyerSettingFragmentActivity
                drawerController.activity.startActivity(BuyerSettingFragmentActivity.createIntent(drawerController.activity, StaticInfoHolder.getMyInfo()));
                return false;
            default:
                break;
        }
        // Reached only by items not matched by any case above.
        return true;
    }
}
