/*
 * Opens the pick list screen for one goods item. The factories put the shop parcelable and the
 * goods id into a nested "bundle" extra, and the container base class hosts PickListFragment. The
 * activity itself saves and restores nothing.
 */
package com.linecorp.lineec.android.app.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.fragment.goods.PickListFragment;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

public class PickListFragmentActivity extends BaseContainerFragmentActivity {

	@Override
	protected Class<? extends Fragment> getFragmentClass() {

		return PickListFragment.class;
	}

	@Override
	protected void restoreInstanceState(Bundle savedInstanceState) {

	}

	@Override
	protected void saveInstanceState(Bundle outState) {

	}

	/**
	 * Takes the shop and the id from goodsModel, so goodsModel must not be null.
	 */
	public static Intent createIntent(Context context, GoodsModel goodsModel) {

		return createIntent(context, goodsModel.shop, goodsModel.id);
	}

	/**
	 * The shop is stored under "shop" and the id under "goodsId", both inside the "bundle" extra,
	 * which is where the receiving side must read them.
	 */
	public static Intent createIntent(Context context, ShopModel shopModel, long goodsId) {

		Intent intent = new Intent(context, PickListFragmentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("shop", shopModel);
		bundle.putLong("goodsId", goodsId);
		intent.putExtra("bundle", bundle);

		return intent;
	}
}
