/*
 * Click handler that opens the shop of the controller's current story through
 * SplashActivity.launchShopWithCheckSeller, using the controller's activity.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.controller.shop.ShopStoryTopInfoController;

public final class ShopStoryClickListener implements View.OnClickListener {
    final ShopStoryTopInfoController controller;

    public ShopStoryClickListener(ShopStoryTopInfoController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
                // There is no null check, so getStory must return a story whenever this view can
                // be clicked.
                SplashActivity.launchShopWithCheckSeller(ShopStoryTopInfoController.getActivity(controller), ShopStoryTopInfoController.getStory(controller).shop);
    }

}
