/*
 * Click handler on the shop profile image that logs the tap. When the shop has a profile image id,
 * it opens the photo detail screen for that image as a SHOP image. Buyer mode and other modes log
 * under different names.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.image.LecPhotoDetailEndActivity;
import com.linecorp.lineec.android.controller.shop.ShopMainInfoController;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import jp.quatenex.android.commons.lang.StringUtils;

public final class ShopMainProfileImageClickListener implements View.OnClickListener {
    final ShopMainInfoController controller;

    public ShopMainProfileImageClickListener(ShopMainInfoController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
                if (ShopMainInfoController.getMode(controller) == StaticInfoHolder$Mode.BUYER) {
                    ClickLogger.click("shopend", "itemtab", "shoplogo", false);
                } else {
                    ClickLogger.click("itemstab", "common", "shoplogo", true);
                }

                // StringUtils.isEmpty covers both a null and an empty oid, so a shop without a
                // profile image id gets only the log entry. profileImage itself must be non-null.
                if (ShopMainInfoController.getShop(controller) != null && !StringUtils.isEmpty(ShopMainInfoController.getShop(controller).profileImage.oid)) {
                    ShopMainInfoController.getActivity(controller).startActivity(LecPhotoDetailEndActivity.createIntentForProfile(ShopMainInfoController.getActivity(controller), ShopMainInfoController.getShop(controller).profileImage.oid, SidType.SHOP));
                }

    }

}
