/*
 * Routes taps on goods tiles for GoodsListFragment. A like tap, a double tap or a tap on the pick
 * button toggles the pick through requestPick. A tap on the shop name area opens the shop, and any
 * other tap logs the click and opens the goods item.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.BaseTileAdapter;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.fragment.goods.GoodsListFragment;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;

public final class GoodsListTileClickListener implements BaseTileAdapter.OnTileItemClickListener {
    final GoodsListFragment fragment;

    public GoodsListTileClickListener(GoodsListFragment goodsListFragment) {
        this.fragment = goodsListFragment;
    }

    @Override
    public final void onTileLikeClick(View view, Object itemInfo) {
        GoodsModel goodsModel = (GoodsModel) itemInfo;
        // Passes the opposite of the current picked flag, so each call toggles the pick.
        this.fragment.requestPick(goodsModel, !goodsModel.picked);
    }

    @Override
    public final void onClickBlindItemDelete(Object itemInfo) {
    }

    @Override
    public final void onTileItemClick(View view, Object itemInfo) {
        GoodsModel goodsModel = (GoodsModel) itemInfo;
        // The clicked view's id chooses the action; any id other than the two checked here counts
        // as a tap on the item itself.
        if (view.getId() == R.id.goods_shop_name_area) {
            SplashActivity.launchShopWithCheckSeller(this.fragment.getActivity(), goodsModel.shop);
        } else if (view.getId() == R.id.pick_button) {
            this.fragment.requestPick(goodsModel, !goodsModel.picked);
        } else {
            // The click is logged before the goods activity is started.
            this.fragment.clickLogAnItem();
            this.fragment.startGoodsActivity(goodsModel);
        }
    }

    @Override
    public final void onTileItemDoubleClick(View view, Object itemInfo) {
        GoodsModel goodsModel = (GoodsModel) itemInfo;
        this.fragment.requestPick(goodsModel, !goodsModel.picked);
    }
}
