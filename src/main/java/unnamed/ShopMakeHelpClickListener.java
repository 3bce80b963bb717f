/*
 * Shows the shop-making help notice when clicked. It logs the click first, but only for
 * SECOND-grade shops; other grades show the help without logging.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopMakeFragment;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;
import com.linecorp.lineec.android.helper.LineNoticeHelper;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

/**
 * ShopMakeHelp click.
 */
public final class ShopMakeHelpClickListener implements View.OnClickListener {
    final ShopMakeFragment fragment;

    public ShopMakeHelpClickListener(ShopMakeFragment shopMakeFragment) {
        fragment = shopMakeFragment;
    }

    @Override
    public final void onClick(View v) {
        // equals is called on the returned grade, so getShopGrade must not return null here.
        if (ShopMakeFragment.getShopGrade(fragment).equals(ShopGradeType.SECOND)) {
            ClickLogger.click("openashop", "verifiedshop", "helplink", false);
        }
        LineNoticeHelper.showHelpShopMakeAttach();
    }
}
