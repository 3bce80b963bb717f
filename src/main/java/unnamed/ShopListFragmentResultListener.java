/*
 * Merges a page of shops into the shop list fragment while keeping the scroll position. It marks
 * the scroll spot, applies the more-data flag and the merged list, refreshes the adapter, then
 * restores the spot. onFinally hides the loading footer and stops the pull-to-refresh spinner, but
 * only while the fragment is still attached to an activity.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.shop.ShopListFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.shop.ShopListModel;
import com.linecorp.lineec.android.data.model.shop.ShopListModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;
import com.linecorp.lineec.android.helper.ListScrollKeeper;

public final class ShopListFragmentResultListener extends SimpleOnApiResultListener {
	final ShopListFragment fragment;
	final ListReqType reqType;
	
	public ShopListFragmentResultListener(ShopListFragment fragment, Activity activity, LoadingVisualizer loadingVisualizer, ListReqType reqType) {
		super(activity, loadingVisualizer);
		this.fragment = fragment;
		this.reqType = reqType;
	}
	
	@Override
	public final void onSuccess(Object result) {
		ShopListModelResponse response = (ShopListModelResponse) result;
		if (response != null) {
			ShopListModel data = response.result;
			ListReqType reqType = this.reqType;
			
			ListScrollKeeper keeper = new ListScrollKeeper();
			// Marking before the adapter change and restoring after it keeps the list from jumping
			// as its contents are replaced.
			keeper.mark(fragment.listView, fragment.adapter);

			// This value is set from the reply so that ShopListScrollListener knows whether to ask
			// for another page.
			fragment.listView.setIsMoreDataExist(data.hasMore);
			fragment.mergeStrategy.merge(data.items, reqType);
			fragment.adapter.setItems(fragment.shopList);
			fragment.adapter.notifyDataSetChanged();
			
			keeper.restore(fragment.listView, fragment.adapter);
		}
	}
	
	@Override
	public final void onFinally() {
		super.onFinally();
		Activity activity = this.fragment.getActivity();
		// A null activity means the fragment is detached, so its views are left alone.
		if (activity != null) {
			ShopListFragment.getListView(this.fragment).hideFooterView();
			ShopListFragment.getSwipeRefreshLayout(this.fragment).setRefreshing(false);
		}
	}
}
