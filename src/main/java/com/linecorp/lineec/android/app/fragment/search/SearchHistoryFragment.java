/*
 * Shows the saved search history for one shop in a list, with a footer view that clears every
 * entry and a message shown when the list is empty. The shop id is read under the key "shopId" in
 * restoreParam or restoreInstanceState, and saved back under the same key. createView builds the
 * views and wires the footer; onActivityCreated then creates the adapter for that shop id,
 * attaches it to the list and loads its data. release and restore pass through to that adapter, so
 * they assume onActivityCreated has already run.
 */
package com.linecorp.lineec.android.app.fragment.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.search.SearchHistoryAdapter;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.helper.EmptyViewHelper;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

import unnamed.DeleteAllHistoryClickListener;
import unnamed.SearchHistoryDatasetListener;

public class SearchHistoryFragment extends BaseFragment {
    public static final String TAG = SearchHistoryFragment.class.getSimpleName();
    private static final LecLog.Loggable LOGGER = LecLog.newLogger(TAG);

    private ListView listView;
    private View deleteAllView;
    private View emptyView;
    private SearchHistoryAdapter adapter;
    private long shopId;

    /**
     * These static accessors let code outside this class read the private fields. The views are
     * null until createView has run, the adapter is null until onActivityCreated has run, and the
     * shop id is 0 until it is restored.
     */
    public static View getEmptyView(final SearchHistoryFragment fragment) {
        return fragment.emptyView;
    }

    public static ListView getListView(final SearchHistoryFragment fragment) {
        return fragment.listView;
    }

    public static View getDeleteAllView(final SearchHistoryFragment fragment) {
        return fragment.deleteAllView;
    }

    public static long getShopId(final SearchHistoryFragment fragment) {
        return fragment.shopId;
    }

    public static SearchHistoryAdapter getAdapter(final SearchHistoryFragment fragment) {
        return fragment.adapter;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle arguments) {
        // The layout is inflated with no parent, so the root element's layout params are not
        // resolved against the container.
        View v = inflater.inflate(R.layout.search_history_fragment_create_view, null);

        listView = (ListView) v.findViewById(R.id.listview);
        deleteAllView = v.findViewById(R.id.footer);
        emptyView = v.findViewById(R.id.emptyView);

        deleteAllView.setOnClickListener(new DeleteAllHistoryClickListener(this));

        EmptyViewHelper.setEmptyView(emptyView, R.string.search_history_fragment_create_view_2);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // shopId must be set by restoreParam or restoreInstanceState before this point. If neither
        // has run, the field keeps its default of 0.
        adapter = new SearchHistoryAdapter(getActivity(), shopId);
        adapter.setOnDatasetChangedListener(new SearchHistoryDatasetListener(this));
        listView.setAdapter(adapter);
        adapter.refresh();
    }

    @Override
    protected void restoreParam(Bundle bundle) {
        // Bundle.getLong returns 0 when the key is absent.
        shopId = bundle.getLong("shopId");
    }

    @Override
    protected void saveInstanceState(Bundle outInstanceState) {
        outInstanceState.putLong("shopId", shopId);
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        shopId = savedInstanceState.getLong("shopId");
    }

    @Override
    public void release() {
        super.release();
        // adapter is only created in onActivityCreated, so release must not be called before then.
        adapter.release();
    }

    @Override
    public void restore() {
        super.restore();
        adapter.restore();
    }

    @Override
    public boolean shouldOverrideOptionsMenu() {
        return false;
    }
}
