/*
 * Handles taps on the seller drawer menu. The tapped view's tag selects a DrawerMenuItem, the
 * click is logged with true as the fourth ClickLogger argument, and the matching seller screen
 * opens from the seller controller's activity. The orders, promotion, bank accounts, blocked users
 * and settings entries return false after starting their screen; any other item returns true. The
 * orders and bank accounts cases read the current shop from StaticInfoHolder.getMyShop().
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.activity.block.BlockedUsersActivity;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendBankAccountActivity;
import com.linecorp.lineec.android.app.activity.order.OrderListActivity;
import com.linecorp.lineec.android.app.activity.promotion.PromotionMainActivity;
import com.linecorp.lineec.android.app.activity.settings.SellerSettingFragmentActivity;
import com.linecorp.lineec.android.controller.drawer.SellerDrawerController;
import com.linecorp.lineec.android.data.type.OrderListViewType;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

/**
 * 판매자 화면에서 설정된 클릭 리스너
 *
 */
public final class SellerDrawerItemClickListener extends DrawerItemClickListener {
    final SellerDrawerController drawerController;

    public SellerDrawerItemClickListener(SellerDrawerController drawerController) {
        super(drawerController);
        this.drawerController = drawerController;
    }

    @Override
    public final boolean handleClick(View v) {
        // A tag that is not a DrawerMenuItem throws ClassCastException, and a null tag makes the
        // switch throw NullPointerException.
        DrawerMenuItem drawerItem = (DrawerMenuItem) v.getTag();
        switch (drawerItem) {
            case MANAGE_ORDERS:
                // click log
                ClickLogger.click("main", "drawer", "myorderlist", true);
                // move to OrderListActivity
                Intent intent = OrderListActivity.createIntentForOrderList(drawerController.activity, StaticInfoHolder.getMyShop(), OrderListViewType.TYPE_SELLER_VIEW_ALL, StaticInfoHolder$Mode.SELLER);
                drawerController.activity.startActivity(intent);
                return false;
            case SEND_PROMOTION:
                // click log
                ClickLogger.click("main", "drawer", "promotion", true);
                // move to PromotionMainActivity
                drawerController.activity.startActivity(PromotionMainActivity.createIntent(drawerController.activity));
                return false;
            case BANK_ACCOUNTS:
                // click log
                ClickLogger.click("main", "drawer", "bankaccounts", true);
                // move to ChatSendBankAccountActivity
                drawerController.activity.startActivity(ChatSendBankAccountActivity.createIntentFromOther(drawerController.activity, StaticInfoHolder.getMyShop().id));
                return false;
            case BLOCKED_USERS:
                // click log
                ClickLogger.click("main", "drawer", "block", true);
                // move to BlockedUsersActivity
                drawerController.activity.startActivity(BlockedUsersActivity.createIntent(drawerController.activity));
                return false;
            case SETTING:
                // click log
                ClickLogger.click("main", "drawer", "settings", true);
                // Unlike the buyer settings screen, no user info is passed.
                drawerController.activity.startActivity(SellerSettingFragmentActivity.createIntent(drawerController.activity));
                return false;
            default:
                break;
        }

        // Reached only by items not matched by any case above.
        return true;
    }
}
