/*
 * Handles taps on the buyer drawer's header. Each tap is logged as profile and opens
 * ProfileSettingActivity through a plain explicit intent built from the controller's activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.activity.settings.ProfileSettingActivity;
import com.linecorp.lineec.android.controller.drawer.LoginedBuyerDrawerController;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

/**
 * 구매자의 유저 아이디, 닉네임이 있는 Header 영역에 대한 리스너
 *
 */
public final class BuyerProfileClickListener extends DrawerItemClickListener {
    final LoginedBuyerDrawerController drawerController;

    public BuyerProfileClickListener(LoginedBuyerDrawerController drawerController) {
        super(drawerController);
        this.drawerController = drawerController;
    }

    @Override
    public final boolean handleClick(View v) {
        // click log
        ClickLogger.click("main", "drawer", "profile");
        // Built directly from the class instead of a createIntent factory, so no extras are added
        // here.
        Intent intent = new Intent(drawerController.activity, ProfileSettingActivity.class);
        drawerController.activity.startActivity(intent);
        // Returns false, like the other drawer listeners after starting a screen.
        return false;
    }
}
