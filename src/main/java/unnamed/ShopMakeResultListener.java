/*
 * Fills the shop-making form from a fetched shop. On a non-null reply it marks the fragment
 * loaded, binds the shop model, then starts loading the cover and profile images by their oids.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.shop.ShopMakeFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.shop.ShopModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class ShopMakeResultListener extends SimpleOnApiResultListener {
	final ShopMakeFragment fragment;
	
	public ShopMakeResultListener(ShopMakeFragment fragment, Activity activity, LoadingVisualizer loadingVisualizer) {
		super(activity, loadingVisualizer);
		this.fragment = fragment;
	}
	
	@Override
	public final void onSuccess(Object result) {
		final ShopModelResponse response = (ShopModelResponse)result;
		if(response != null) {
			ShopMakeFragment.markLoaded(fragment);
			ShopMakeFragment.bindShopModel(fragment, response.result);
			// coverImage and profileImage are dereferenced directly, so the reply must carry both.
			ShopMakeFragment.loadImageUrls(fragment, response.result.coverImage.oid, response.result.profileImage.oid);
		}
	}
}
