package com.linecorp.lineec.android.app.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.PagerNestedFragment;

/**
 * Recently viewed: a goods tab and a shops tab, both read from HistoryInfoHolder.
 */
public class HistoryFragment extends PagerNestedFragment {
	public static final String TAG = HistoryFragment.class.getSimpleName();

	@Override
	public void buildTabs() {
		// The tab "title" of a plain tab bar is the id of its button in the layout.
		addTab(HistoryGoodsListFragment.TAG, HistoryGoodsListFragment.class, R.id.history_tab_goods, getArguments());
		addTab(HistoryShopListFragment.TAG, HistoryShopListFragment.class, R.id.history_tab_shop, getArguments());
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_history, null);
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
