/*
 * Turns single and double taps on the goods-end cover image into a click log plus a call on the
 * controller's click listener. Both taps compute the same own-shop flag: false when the controller
 * has no goods model, otherwise StaticInfoHolder.isMyShop on that model's shop id.
 */
package unnamed;

import com.linecorp.lineec.android.base.app.OnTapEventListener;
import com.linecorp.lineec.android.controller.goods.GoodsEndGoodsAndShopInfoController;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

/**
 * double/single click listener
 *
 */
public final class CoverImageTapListener implements OnTapEventListener {

	final GoodsEndGoodsAndShopInfoController controller;

	public CoverImageTapListener(GoodsEndGoodsAndShopInfoController controller) {
		this.controller = controller;
	}

	@Override
	public void onSingleTapEvent() {
		// The model is fetched twice, once for the null test and once for the shop id. A goods
		// model whose shop is the user's own logs true, any other logs false.
		ClickLogger.click("itemend", "mainphoto", "mainphoto", GoodsEndGoodsAndShopInfoController.getGoodsModel(controller) == null ? false : StaticInfoHolder.isMyShop(GoodsEndGoodsAndShopInfoController.getGoodsModel(controller).shop.id));
		// Passes null as the argument to onClickCoverImage.
		GoodsEndGoodsAndShopInfoController.getClickListener(controller).onClickCoverImage(null);
	}

	@Override
	public void onDoubleTapEvent() {
		ClickLogger.click("itemend", "mainphoto", "doubletappick", GoodsEndGoodsAndShopInfoController.getGoodsModel(controller) == null ? false : StaticInfoHolder.isMyShop(GoodsEndGoodsAndShopInfoController.getGoodsModel(controller).shop.id));
		GoodsEndGoodsAndShopInfoController.getClickListener(controller).onDoublcClickCoverImage();
	}
}
