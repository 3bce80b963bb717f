package com.linecorp.lineec.android.app.fragment.goods;

import com.linecorp.lineec.android.data.model.goods.GoodsSimpleModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

/**
 * Callbacks to the host: the fragment started with shop and goods ids, another shop's goods was
 * requested, or the goods was deleted.
 */
public interface GoodsEndFragment$GoodsEndEventListener {

		/**
		 * Fragmentが始まったとき
		 * @param shopId shopId
		 * @param goodsId goodsId
		 */
		void onStartGoodsEndFragment(long shopId, long goodsId);

		/**
		 * 他ショップの商品が親になって表示された
		 * @param fragment
		 * @param shopModel shopModel
		 * @param goodsModel goodsModel
		 */
		void onShowOtherGoodsRequested(GoodsEndFragment fragment, ShopModel shopModel, GoodsSimpleModel goodsModel);

		/**
		 * 商品が削除された
		 * @param fragment
		 */
		void onGoodsDeleted(GoodsEndFragment fragment);

	}
