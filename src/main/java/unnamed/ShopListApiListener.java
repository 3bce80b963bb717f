/*
 * Receives the result of a shop-list API request and hands it to the fragment. Success passes the
 * shop list together with the request type given at construction, so the fragment can tell which
 * kind of load returned. Network and unknown errors go to the fragment first and reach the base
 * handling only if the fragment declines them. The finishing step clears the loading footer and
 * the refresh indicator.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredShopListFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.shop.ShopListModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;

public final class ShopListApiListener extends SimpleOnApiResultListener<ShopListModelResponse> {
	final CategoryFilteredShopListFragment fragment;
	final ListReqType listType;
	
	public ShopListApiListener(CategoryFilteredShopListFragment fragment, Activity activity, LoadingVisualizer loadingVisualizer, ListReqType type) {
      super(activity, loadingVisualizer);
		this.fragment = fragment;
		this.listType = type;
    }
	
	@Override
	public final void onSuccess(ShopListModelResponse response) {
		CategoryFilteredShopListFragment.onListLoaded(fragment, response.result, listType);
	}
	
	@Override
	protected final void onNetworkError(Exception exception) {
		// A true result means the fragment dealt with the error itself, so the default error
		// handling is skipped.
		if (!CategoryFilteredShopListFragment.handleLoadError(fragment, exception)) {
			super.onNetworkError(exception);
		}
	}
	
	@Override
	protected final void onUnknownError(Exception exception) {
		if (!CategoryFilteredShopListFragment.handleLoadError(fragment, exception)) {
			super.onUnknownError(exception);
		}
	}
	
	@Override
	public final void onFinally() {
		// The base finishing step runs first, even if the fragment has lost its activity.
		super.onFinally();
	    // Without an activity the fragment's views are left alone.
	    if (fragment.getActivity() == null) {
	      return;
	    }
	    CategoryFilteredShopListFragment.getListView(fragment).hideFooterView();
	    CategoryFilteredShopListFragment.getRefreshLayout(fragment).setRefreshing(false);
	}
}
