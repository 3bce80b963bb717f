/*
 * Hosts GoodsEndFragment for one goods item and lets the user move between items inside the same
 * activity. Every intent factory puts "shop" and "goods" parcelables in a nested "bundle" extra,
 * and some add a "historyReplace", "showLike" or "commentId" entry. Each GoodsEndFragment built or
 * restored here gets this activity as its event listener. The fragment reports the current shop
 * and goods ids through onStartGoodsEndFragment, and a deletion event returns that goods id to the
 * caller and closes the screen.
 */
package com.linecorp.lineec.android.app.activity.goods;

import com.linecorp.lineec.android.app.fragment.goods.GoodsEndFragment$GoodsEndEventListener;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;

import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.fragment.goods.GoodsEndFragment;
import com.linecorp.lineec.android.base.app.ToolbarAvailable;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.goods.GoodsSimpleModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

public class GoodsEndFragmentActivity extends BaseContainerFragmentActivity implements GoodsEndFragment$GoodsEndEventListener, ToolbarAvailable {

	/**
	 * Last ids reported by onStartGoodsEndFragment; both stay 0 until that callback runs.
	 */
	long shopId;
	long goodsId;

	@Override
	protected Class<? extends Fragment> getFragmentClass() {

		return GoodsEndFragment.class;
	}

	@Override
	public Fragment instantiateFragment(Intent intent) {

		// Every fragment built through this method gets the listener, including the ones made by
		// onShowOtherGoodsRequested.
		Fragment fragment = super.instantiateFragment(intent);
		attachListener(fragment);

		return fragment;
	}

	@Override
	protected void restoreInstanceState(Bundle savedInstanceState) {

		// Re-attaches the listener to each GoodsEndFragment held by the fragment manager when
		// state is restored; attachListener passes over fragments of other types.
		FragmentManager fm = getSupportFragmentManager();
		for (Fragment fragment : fm.getFragments()) {
			attachListener(fragment);
		}
	}

	private void attachListener(Fragment fragment) {

		if (fragment instanceof GoodsEndFragment) {
			((GoodsEndFragment)fragment).setGoodsEndEventListener(this);
		}
	}

	@Override
	protected void saveInstanceState(Bundle outState) {

	}

	@Override
	public void onShowOtherGoodsRequested(GoodsEndFragment requester, ShopModel shop, GoodsSimpleModel goodsSimple) {

		Intent intent = createIntentWithGoodsSimple(this, shop, goodsSimple);
		Fragment nextFragment = instantiateFragment(intent);

		// Replacing the main content and adding the change to the back stack keeps the previous
		// goods page, so Back returns to it inside this activity.
		getSupportFragmentManager()
			.beginTransaction()
			.replace(getMainContentId(), nextFragment)
			.addToBackStack(null)
			.commit();
	}

	@Override
	public void onGoodsDeleted(GoodsEndFragment requester) {

		// Reports the deleted goods under "itemId", using the id last set by
		// onStartGoodsEndFragment; if that callback never ran, the value is 0.
		setResult(RESULT_OK, new Intent().putExtra("itemId",  goodsId ));
		finish();
	}

	@Override
	public void onStartGoodsEndFragment(long shopNo, long shopItemNo) {
		this.shopId = shopNo;
		this.goodsId = shopItemNo;
	}

	public static Intent createIntent(Context context, GoodsModel goodsModel) {

		return createIntentWithGoods(context, goodsModel.shop, goodsModel);
	}

	public static Intent createIntent(Context context, long shopId, long goodsId) {

		return createIntentWithGoods(context, ShopModel.newInstance(shopId), GoodsModel.newInstance(goodsId));
	}

	public static Intent createIntentWithGoods(Context context, ShopModel shopModel , GoodsModel goodsModel) {

		Bundle bundle = createArguments(shopModel , goodsModel);

		return createIntentWithBundle(context, bundle);
	}

	/**
	 * Fills a new GoodsModel from the simple model through shallowCopyTo, so the "goods" key
	 * carries the same GoodsModel type as in the other factories.
	 */
	public static Intent createIntentWithGoodsSimple(Context context, ShopModel shopModel , GoodsSimpleModel goodsSimpleModel) {

		GoodsModel goodsModel = new GoodsModel();
		goodsSimpleModel.shallowCopyTo(goodsModel);

		Bundle bundle = createArguments(shopModel , goodsModel);

		return createIntentWithBundle(context, bundle);
	}

	public static Intent createIntentHistoryReplace(Context context, GoodsModel model) {

		Bundle bundle = createArguments(model.shop, model);
		// Same arguments as createIntent, plus "historyReplace" set to true.
		bundle.putBoolean("historyReplace", true);

		return createIntentWithBundle(context, bundle);
	}

	public static Intent createIntentShowingLike(Context context, long shopId, long goodsId) {

		Bundle bundle = createArguments(ShopModel.newInstance(shopId), GoodsModel.newInstance(goodsId));
		// Ids are wrapped with newInstance, and "showLike" is set to true on top of the usual shop
		// and goods entries.
		bundle.putBoolean("showLike", true);

		return createIntentWithBundle(context, bundle);
	}

	public static Intent createIntentShowingComment(Context context, long shopId, long goodsId, long commentId){
		ShopModel shop = ShopModel.newInstance(shopId);
		GoodsModel goods = GoodsModel.newInstance(goodsId);

		return createIntentShowingComment(context, shop, goods, commentId);
	}

	public static Intent createIntentShowingComment(Context context, ShopModel shop, GoodsModel goods, long commentId) {
		Bundle bundle  = createArguments(shop, goods);
		// The comment id goes into the same nested bundle, beside shop and goods.
		bundle.putLong("commentId", commentId);

		return createIntentWithBundle(context, bundle);
	}

	/**
	 * Common argument layout for every factory: the shop and goods parcelables. Callers add their
	 * own flags to the returned Bundle before it is wrapped into an intent.
	 */
	private static Bundle createArguments(ShopModel shopModel , GoodsModel goodsModel) {

		Bundle bundle = new Bundle();
		bundle.putParcelable("shop", shopModel);
		bundle.putParcelable("goods", goodsModel);

		return bundle;
	}

	private static Intent createIntentWithBundle(Context context, Bundle bundle) {

		return new Intent(context , GoodsEndFragmentActivity.class).putExtra("bundle", bundle);
	}

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

	/**
	 * Returns null, so this activity supplies no toolbar of its own. setToolbarToActionbar
	 * installs the toolbar passed to it as the support action bar and then signals that the
	 * toolbar is initialised.
	 */
	@Override
	public Toolbar getToolbar() {
		return null;
	}

	@Override
	public void setToolbarToActionbar(Toolbar toolbar) {
		setSupportActionBar(toolbar);
		this.notifyToolbarInitialized();
	}
}
