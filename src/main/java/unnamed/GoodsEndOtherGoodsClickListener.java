/*
 * Handles taps in the shop's other-goods section of the detail screen. Shop taps launch the shop
 * screen the same way the info block does. A tapped goods item is passed, with its shop, to the
 * fragment's event listener through onShowOtherGoodsRequested.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.fragment.goods.GoodsEndFragment;
import com.linecorp.lineec.android.controller.goods.GoodsEndShopOtherGoodsController;
import com.linecorp.lineec.android.data.model.goods.GoodsSimpleModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

public final class GoodsEndOtherGoodsClickListener implements GoodsEndShopOtherGoodsController.OnShopOtherGoodsClickListener
{
    final GoodsEndFragment fragment;

    public GoodsEndOtherGoodsClickListener(GoodsEndFragment gef) {
        this.fragment = gef;
    }

    @Override
    public final void onClickShop(final View view, final ShopModel shopModel) {
        SplashActivity.launchShopWithCheckSeller(this.fragment.getActivity(), shopModel);
    }

    @Override
    public final void onClickShopOtherGoods(final View view, final int position, final ShopModel shopModel, final GoodsSimpleModel goodsSimpleModel) {
        // With no event listener set, the tap is ignored; the view and position arguments are not
        // used.
        if (GoodsEndFragment.getEventListener(this.fragment) != null) {
            // Passes the fragment itself, so the listener knows which detail screen asked.
            GoodsEndFragment.getEventListener(this.fragment).onShowOtherGoodsRequested(this.fragment, shopModel, goodsSimpleModel);
        }
    }
}
