/*
 * Handles the API reply to a goods delete on the shop main fragment. The item is dropped locally
 * only when the server reports success, and shop info is refreshed in either case.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.shop.ShopMainFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.BooleanModel;
import com.linecorp.lineec.android.data.model.BooleanModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class ShopDeleteResultListener extends SimpleOnApiResultListener {
	final ShopMainFragment fragment;
	final long shopId;
	
	public ShopDeleteResultListener(ShopMainFragment fragment, Activity activity, LoadingVisualizer loadingVisualizer, long shopId) {
		super(activity, loadingVisualizer);
		this.fragment = fragment;
		this.shopId = shopId;
	}
	
	@Override
	public final void onSuccess(Object result) {
		BooleanModel response = ((BooleanModelResponse)result).result;
		if(response.success)
			ShopMainFragment.removeGoodsFromFragment(this.fragment, this.shopId);
		
		// This runs whether or not success was set, so the screen resyncs with the server after a
		// failed delete as well.
		ShopMainFragment.fetchShopInfoController(this.fragment).refreshShopInfo();
	}
}
