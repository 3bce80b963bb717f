/*
 * Routes taps on the goods and shop info block of the detail screen. A cover tap opens the model's
 * cover image. A shop tap launches the shop through SplashActivity.launchShopWithCheckSeller. A
 * double tap on the cover triggers the pick action.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.fragment.goods.GoodsEndFragment;
import com.linecorp.lineec.android.controller.goods.GoodsEndGoodsAndShopInfoController;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

public final class GoodsEndInfoClickListener implements GoodsEndGoodsAndShopInfoController.OnGoodsAndShopInfoClickListener
{
    final GoodsEndFragment fragment;

     public GoodsEndInfoClickListener(GoodsEndFragment gef) {
        fragment = gef;
    }

    @Override
    public final void onClickCoverImage(final View view) {
        // The cover image is read from the fragment's model at tap time.
        this.fragment.onClickPhoto(GoodsEndFragment.getModel(this.fragment).getCoverImage());
    }

    @Override
    public final void onClickShop(final View view, final ShopModel shopModel) {
        SplashActivity.launchShopWithCheckSeller(this.fragment.getActivity(), shopModel);
    }

    @Override
    public final void onDoublcClickCoverImage() {
        // This callback has no view, so onClickPick is handed null.
        this.fragment.onClickPick(null);
    }
}
