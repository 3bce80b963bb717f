/*
 * Handles drawer taps while no buyer is logged in, switching on the DrawerMenuItem stored in the
 * tapped view's tag. The login, settings, lucky price and PromptPay entries each log a click,
 * start their screen from the logged-out controller's activity and return false. Any other item
 * reaches the default branch and returns true.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.settings.BuyerSettingFragmentActivity;
import com.linecorp.lineec.android.app.activity.web.LuckyPriceActivity;
import com.linecorp.lineec.android.app.activity.web.RichWebViewActivity;
import com.linecorp.lineec.android.controller.drawer.LogoutBuyerDrawerController;
import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

/**
 * 로그-아웃 상태의 구매자 화면에서 클릭 시 작동하는 리스너
 *
 */
public final class LogoutDrawerItemClickListener extends DrawerItemClickListener {
    final LogoutBuyerDrawerController drawerController;

    public LogoutDrawerItemClickListener(LogoutBuyerDrawerController drawerController) {
        super(drawerController);
        this.drawerController = drawerController;
    }

    @Override
    public final boolean handleClick(View v) {
        // The same tag rule as the logged-in drawer applies: a tag that is not a DrawerMenuItem
        // throws ClassCastException, and a null tag throws NullPointerException at the switch.
        DrawerMenuItem drawerItem = (DrawerMenuItem) v.getTag();
        switch (drawerItem) {
            case LOGIN:
                // click log
                ClickLogger.click("main", "drawer", "login");
                // move to Login Activity
                LoginFacade.startLoginActivity(drawerController.activity);
                return false;
            case SETTING:
                // click log
                ClickLogger.click("main", "drawer", "settings");
                // move to BuyerSettingFragmentActivity
                drawerController.activity.startActivity(BuyerSettingFragmentActivity.createIntent(drawerController.activity, StaticInfoHolder.getMyInfo()));
                return false;
            case LUCKY_PRICE:
                // click log
                ClickLogger.click("main", "drawer", "luckyprice");
                // move to LuckyPriceActivity
                drawerController.activity.startActivity(LuckyPriceActivity.createIntentForDealList(drawerController.activity));
                return false;
            case PROMPT_PAY:
                // click log
                ClickLogger.click("main", "drawer", "promptpay", false);
                // move to RichWebViewActivity
                drawerController.activity.startActivity(RichWebViewActivity.createIntent(drawerController.activity, Environments.PROMPT_PAY_WEB_HOME_URL));
                return false;
            default:
                break;
        }
        return true;
    }
}
