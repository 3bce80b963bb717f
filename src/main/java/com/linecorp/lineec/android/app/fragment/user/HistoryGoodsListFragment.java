/*
 * Shows the recently viewed goods, taken from HistoryInfoHolder instead of the server. Each
 * request path ends in requestLatest, which copies the holder's goods into a new list model and
 * passes it to handleResultData as LATEST, then calls handleFinally, all in the same call. As a
 * result, a request for a further page reloads the whole history. Picks go through the shared pick
 * helper with a listener bound to this fragment and the picked item.
 */
package com.linecorp.lineec.android.app.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.GoodsListAdapter;
import com.linecorp.lineec.android.app.fragment.goods.GoodsListFragment;
import com.linecorp.lineec.android.data.model.goods.GoodsListModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.framework.account.HistoryInfoHolder;
import com.linecorp.lineec.android.helper.EmptyViewHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import com.linecorp.lineec.android.helper.RandomListMergeStrategy;

import java.util.ArrayList;

import unnamed.HistoryGoodsPickListener;

/**
 * Recently viewed goods, newest first. The list comes from HistoryInfoHolder, not the server, and
 * has no further pages.
 */
public class HistoryGoodsListFragment extends GoodsListFragment {
	public static final String TAG = HistoryGoodsListFragment.class.getSimpleName();

	/**
	 * Both getters return the same listAdapter field.
	 */
	public static GoodsListAdapter getListAdapter(HistoryGoodsListFragment fragment) {
		return fragment.listAdapter;
	}

	public static GoodsListAdapter getGoodsListAdapter(HistoryGoodsListFragment fragment) {
		return fragment.listAdapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built over goodsList.items, so the strategy merges each copied history straight into the
		// list the adapter shows.
		listMergeStrategy = new RandomListMergeStrategy<GoodsModel>(goodsList.items, false);
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.createView(inflater, container, savedInstanceState);
		EmptyViewHelper.setEmptyView(emptyView, R.string.history_empty);
		return view;
	}

	@Override
	public void addHeaderView(ListView listView) {
		// The tabs sit above the pager, so no spacer row is needed.
	}

	@Override
	public void requestLatest() {
		GoodsListModel history = new GoodsListModel();
		// A copy, so merging into goodsList never changes the holder's own list.
		history.items = new ArrayList<GoodsModel>(HistoryInfoHolder.getGoodsHistory().items);
		handleResultData(history, ListMergeStrategy.ListReqType.LATEST);
		// No request is in flight, so handleFinally is called right after the result is handled.
		handleFinally();
	}

	@Override
	public void requestGoodsList(String tag, long goodUidFrom, ListMergeStrategy.ListReqType listReqType) {
		// The tag, start id and request type are ignored; every call reloads the full history.
		requestLatest();
	}

	@Override
	public void requestPick(GoodsModel item, boolean isFavorite) {
		// The listener gets this fragment and the picked item, so the reply can be applied to that
		// row.
		pickRequestHelper.requestPick(item, isFavorite, new HistoryGoodsPickListener(this, item));
	}
}
