/*
 * Shows the shop history kept by HistoryInfoHolder as a list, with pull-to-refresh and an empty
 * view. createView builds the list and binds an adapter to this fragment's own ShopListModel.
 * onRefresh runs at each onStart and on each pull: it copies the holder's items into that model,
 * then updates the adapter, the empty view and the refresh spinner.
 */
package com.linecorp.lineec.android.app.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.category.ShopListAdapter;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.data.model.shop.ShopListModel;
import com.linecorp.lineec.android.framework.account.HistoryInfoHolder;
import com.linecorp.lineec.android.helper.EmptyViewHelper;
import com.linecorp.lineec.android.helper.SwipeRefreshHelper;
import com.linecorp.lineec.android.view.LecObservableListViewEx;

import unnamed.HistoryShopClickListener;

/**
 * Recently viewed shops, newest first, read from HistoryInfoHolder each time the tab starts.
 */
public class HistoryShopListFragment extends BaseFragment implements SwipeRefreshLayoutRe.OnRefreshListener {
	public static final String TAG = HistoryShopListFragment.class.getSimpleName();

	/**
	 * Created with the fragment and never replaced, so the adapter built in createView keeps
	 * reading the same model that onRefresh refills.
	 */
	private ShopListModel shopList = new ShopListModel();
	private ShopListAdapter adapter;
	private SwipeRefreshLayoutRe swipeRefreshLayout;
	private LecObservableListViewEx listView;
	private View emptyView;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.ec_new_goods_list, null);
		LecThumbImageDrawableFactory thumbFactory = new LecThumbImageDrawableFactory(getActivity());
		manageDrawableFactory(thumbFactory);

		swipeRefreshLayout = (SwipeRefreshLayoutRe) layout.findViewById(R.id.swipe_refresh_layout);
		// Offset 0 because this list has no header above it.
		SwipeRefreshHelper.setup(swipeRefreshLayout, 0, this);
		listView = (LecObservableListViewEx) layout.findViewById(R.id.list_view);
		emptyView = layout.findViewById(R.id.reachdex_empty_view);
		EmptyViewHelper.setEmptyView(emptyView, R.string.history_empty);

		adapter = new ShopListAdapter(shopList, thumbFactory, new HistoryShopClickListener(this));
		listView.setAdapter(adapter);
		return layout;
	}

	@Override
	public void onStart() {
		super.onStart();
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// Clearing and then calling addAll copies the holder's items into this fragment's own list
		// in the holder's current order. An empty history leaves the list empty and shows the
		// empty view.
		shopList.items.clear();
		shopList.items.addAll(HistoryInfoHolder.getShopHistory().items);
		// onRefresh can run before createView has set the adapter and views. In that case only the
		// data is refilled, and the adapter built later reads the filled model.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			emptyView.setVisibility(shopList.isEmpty() ? View.VISIBLE : View.GONE);
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void restoreParam(Bundle arguments) {
	}

	@Override
	public void saveInstanceState(Bundle outState) {
	}

	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
	}
}
