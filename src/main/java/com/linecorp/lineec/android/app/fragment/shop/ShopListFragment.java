/*
 * Displays a paged, pull-to-refresh list of shops from the SHOPS_GET API. Every start and every
 * refresh request the first page, and the end-of-list listener calls loadNextPage, which requests
 * the page after the last loaded shop's id. Results go to ShopListFragmentResultListener along
 * with a ListReqType that tells a fresh load from an appended page. shopList.items is the list
 * that mergeStrategy is built around and the list from which the paging cursor is read.
 */
package com.linecorp.lineec.android.app.fragment.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.ShopListAdapter;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.data.model.shop.ShopListModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;
import com.linecorp.lineec.android.helper.OrderedListMergeStrategy;
import com.linecorp.lineec.android.helper.SwipeRefreshHelper;
import com.linecorp.lineec.android.view.LecObservableListViewEx;

import unnamed.ShopListItemClickListener;
import unnamed.ShopListFragmentResultListener;
import unnamed.ShopListScrollListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public class ShopListFragment extends BaseFragment implements
        SwipeRefreshLayoutRe.OnRefreshListener {

    public static final String TAG = ShopListFragment.class.getSimpleName();

    public ShopListModel shopList = new ShopListModel();
    public ShopListAdapter adapter;
    public ListMergeStrategy<ShopModel> mergeStrategy;
    public LecObservableListViewEx listView;
    private SwipeRefreshLayoutRe swipeRefreshLayout;

    private LecImageDrawableFactory imageFactory;
    private LecThumbImageDrawableFactory thumbFactory;

    /**
     * The field initializer runs at construction, so the listener holds this fragment before any
     * view exists; it is attached to the list in createView.
     */
    private LecObservableListViewEx.OnLastItemVisibleListener lastItemVisibleListener =
            new ShopListScrollListener(this);

    public ShopListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Wraps shopList.items, the same list loadNextPage takes its cursor from.
        mergeStrategy = new OrderedListMergeStrategy<ShopModel>(shopList.items, false);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        imageFactory = new LecImageDrawableFactory(getActivity());
        thumbFactory = new LecThumbImageDrawableFactory(getActivity());

        manageDrawableFactory(imageFactory);
        manageDrawableFactory(thumbFactory);

        View view = inflater.inflate(R.layout.fragment_shop_list, null);

        listView = (LecObservableListViewEx) view.findViewById(R.id.listView);
        swipeRefreshLayout = (SwipeRefreshLayoutRe) view.findViewById(R.id.swipe_refresh_layout);
        // SwipeRefreshHelper wires the pull gesture to this fragment, so a pull ends up in
        // onRefresh.
        SwipeRefreshHelper.setup(swipeRefreshLayout, this);

        // The adapter starts with its own empty ShopListModel, not shopList.
        adapter = new ShopListAdapter(getActivity(), new ShopListModel(), imageFactory, thumbFactory);
        listView.setOnLastItemVisibleListener(lastItemVisibleListener);
        listView.setOnItemClickListener(new ShopListItemClickListener(this));
        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(true);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start reloads from the top: cursor 0, NEXT direction and the LATEST request type.
        loadShops(0, DirectionType.NEXT, ListReqType.LATEST);
    }

    @Override
    public void restore() {
        // restore only redraws the rows; adapter is null until createView has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void restoreParam(Bundle bundle) {
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onRefresh() {
        loadShops(0, DirectionType.NEXT, ListReqType.LATEST);
    }

    /**
     * id is the cursor, "20" the page size and type the direction code. ShopListFragmentResultListener
     * receives the result together with reqType, so it can tell a fresh load from an appended
     * page.
     */
    private void loadShops(long id, DirectionType type, ListReqType reqType) {
        // A first load passes cursor 0; for example, a next page after a shop with id 1234 sends
        // "1234", "20" and the NEXT code.
        DataProvider.query(
                new ApiAccess(),
                new ApiParam$Builder(ApiParam$Raw.SHOPS_GET).setFragment(this)
                        .setQuery(String.valueOf(id), "20", type.getCode()).create(),
                new ShopListFragmentResultListener(this, getActivity(), this, reqType));
    }

    public static LecObservableListViewEx getListView(ShopListFragment fragment) {
        return fragment.listView;
    }

    public static SwipeRefreshLayoutRe getSwipeRefreshLayout(ShopListFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static void loadNextPage(ShopListFragment fragment) {
        // With no shops loaded, no request is made, so reaching the end before the first page
        // arrives does nothing.
        if (!fragment.shopList.isEmpty()) {
            // Add items from next page..
            fragment.loadShops(fragment.shopList.items.get(fragment.shopList.items.size() - 1).id, DirectionType.NEXT,
                    ListReqType.PREVIOUS);
        }
    }
}
