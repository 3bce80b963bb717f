/*
 * Forwards a shop-with-items API reply to the main fragment. The item page goes to
 * handleResultData along with the request type fixed at construction, and handleFinally runs after
 * the base class's onFinally handling.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.shop.ShopMainFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.shop.ShopWithItemsModel;
import com.linecorp.lineec.android.data.model.shop.ShopWithItemsModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;

public final class ShopItemsResultListener extends SimpleOnApiResultListener {
	final ShopMainFragment fragment;
	/**
	 * The request type is captured when the request is made, so the reply is merged the way that
	 * request intended.
	 */
	final ListReqType reqType;
	
	public ShopItemsResultListener(ShopMainFragment fragment, Activity activity, LoadingVisualizer loadingVisualizer, ListReqType reqType) {
		super(activity, loadingVisualizer);
		this.fragment = fragment;
		this.reqType = reqType;
	}
	
	@Override
	public final void onSuccess(Object result) {
		final ShopWithItemsModelResponse response = (ShopWithItemsModelResponse)result;
		final ShopWithItemsModel itemShop = response.result;
		
		this.fragment.handleResultData(itemShop.items, this.reqType);
	}
	
	@Override
	public final void onFinally() {
		super.onFinally();
		
		this.fragment.handleFinally();
	}
}
