/*
 * Shows the shops the user follows in a swipe-to-refresh list, loaded from the SHOPS_FOLLOW_LIST
 * API in the selected sort order. Each request is answered through a FollowShopListResultListener
 * that carries the request type. applyMergedList merges a page into shopList through
 * ShopListMergeStrategy and hands the result to the adapter. loadMore pages from the last shop
 * held, using a since key that depends on the sort order. A logged-out user gets an empty list and
 * no request is made. Static accessors expose the private fields and methods to code outside the
 * class.
 */
package com.linecorp.lineec.android.app.fragment.follow;

import com.linecorp.lineec.android.helper.ListMergeStrategy;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.ShopObservableCallbacks;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.follow.FollowShopAdapter;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe.OnRefreshListener;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.data.model.shop.ShopListModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.helper.ErrorViewHelper;
import com.linecorp.lineec.android.helper.ExceptionHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;
import com.linecorp.lineec.android.helper.SwipeRefreshHelper;
import com.linecorp.lineec.android.view.LecObservableListViewEx;
import com.linecorp.lineec.android.view.LecObservableListViewEx.OnLastItemVisibleListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import unnamed.FollowShopClickListener;
import unnamed.FollowShopListResultListener;
import unnamed.FollowShopListRefreshClickListener;
import unnamed.ShopListLastItemVisibleListener;
import unnamed.ShopListMergeStrategy;

public class FollowShopListFragment extends BaseFragment
    implements ShopObservableCallbacks, SwipeRefreshLayoutRe.OnRefreshListener {

    public static final String TAG = FollowShopListFragment.class.getSimpleName();

    private SwipeRefreshLayoutRe swipeRefreshLayout;
    private LecObservableListViewEx listView;
    private FollowShopAdapter adapter;
    private LecImageDrawableFactory imageDrawableFactory;
    private LecThumbImageDrawableFactory thumbImageDrawableFactory;
    /**
     * Defaults to NAME. onCreate passes it to the merge strategy, and every request uses its
     * pathName as the URL path.
     */
    private FollowShopListFragment$ShopSortOrderType sortOrderType = FollowShopListFragment$ShopSortOrderType.NAME;
    /**
     * Its items list is given to the merge strategy, and after each merge the adapter is pointed
     * at this model.
     */
    private ShopListModel shopList = new ShopListModel();
    private ShopListMergeStrategy mergeStrategy;

    private LecObservableListViewEx.OnLastItemVisibleListener lastItemVisibleListener =
            new ShopListLastItemVisibleListener(this);

    private View errorView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, before createView, so that it exists for every later merge.
        this.mergeStrategy = new ShopListMergeStrategy(shopList.items, sortOrderType);
    }

    @Override
    protected View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle saveInstanceState) {
        this.imageDrawableFactory = new LecImageDrawableFactory(getActivity());
        this.thumbImageDrawableFactory = new LecThumbImageDrawableFactory(getActivity());

        this.manageDrawableFactory(imageDrawableFactory);
        this.manageDrawableFactory(thumbImageDrawableFactory);

        // The list panel layout supplies the list, the swipe layout and an error view that starts
        // out handled by dispatchVisibility.
        final View result = inflater.inflate(R.layout.note_list_panel, null);
        errorView = result.findViewById(R.id.error_view);
        listView = (LecObservableListViewEx) result.findViewById(R.id.note_list_panel_content);
        swipeRefreshLayout = (SwipeRefreshLayoutRe) result.findViewById(R.id.swipe_refresh_layout);

        // swipe to refresh layout setting
        int offset = getResources().getDimensionPixelSize(R.dimen.swipe_refresh_offset);
        // The offset comes from a dimension resource, and this fragment receives onRefresh when
        // the user swipes.
        SwipeRefreshHelper.setup(swipeRefreshLayout, offset, this);

        // list setting
        adapter = new FollowShopAdapter(new ShopListModel(), new ShopListModel(),
                imageDrawableFactory, thumbImageDrawableFactory, new FollowShopClickListener(this));
        // The listener is created with the fragment and bound to it.
        listView.setOnLastItemVisibleListener(lastItemVisibleListener);

        {
            // An empty header row of 48dp, converted to pixels, so the first shop starts below
            // that space.
            final LinearLayout headerLayout = new LinearLayout(getActivity());
            headerLayout.setLayoutParams(new AbsListView.LayoutParams(0, ImageUtils.dipsToPixels(48)));

            listView.addHeaderView(headerLayout);
        }

        listView.setAdapter(adapter);
        // Fast scrolling helps move through long lists; a single page can hold up to 1000 shops.
        listView.setFastScrollEnabled(true);
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads every time the fragment starts, so returning to the screen fetches the list
        // again.
        refreshList();
    }

    @Override
    public void restore() {
        super.restore();

        if (adapter != null) {
            // restore only redraws the data already held and sends no request.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Nothing is saved, so a recreated fragment starts again with NAME order and an empty list.
     */
    @Override
    protected void restoreParam(final Bundle saveInstanceState) {
        // NO OP
    }

    @Override
    protected void saveInstanceState(final Bundle outState) {
        // NO OP
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        // NO OP
    }

    @Override
    public Scrollable getScrollable() {
        return listView;
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    private void refreshList() {
        // When logged out, an empty model is merged as PREVIOUS so that hasMore is copied from it
        // whatever the merge reports. The refresh indicator is stopped here, because no request
        // will end it.
        if (LoginFacade.isLogined()) {
            loadLatest();
        } else {
            applyMergedList(new ShopListModel(), new ShopListModel(), ListMergeStrategy.ListReqType.PREVIOUS);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public final void applyMergedList(final ShopListModel oldShopList,
            final ShopListModel newShopList, final ListMergeStrategy.ListReqType ltype) {
        // hasMore is taken from the new page only when the merge fully updated the list or the
        // request was paging. A LATEST merge that is not fully updated keeps the old hasMore.
        if (mergeStrategy.merge(newShopList.items, ltype).isFullyUpdated || ltype == ListMergeStrategy.ListReqType.PREVIOUS) {
            this.shopList.hasMore = newShopList.hasMore;
        }

        // The adapter receives the old list passed in together with the merged shopList.
        adapter.setContent(oldShopList, shopList);
        adapter.notifyDataSetChanged();

        // A successful apply always hides the error view.
        dispatchVisibility(false);
    }

    /**
     * Static setter that returns the order it stored. It does not start a reload.
     */
    public static FollowShopListFragment$ShopSortOrderType setSortOrderType(final FollowShopListFragment fragment,
            final FollowShopListFragment$ShopSortOrderType sortOrderType) {
        fragment.sortOrderType = sortOrderType;

        return sortOrderType;
    }

    private void dispatchVisibility(final boolean didError) {
        errorView.setVisibility(didError ? View.VISIBLE : View.GONE);
    }

    public static boolean showErrorIfEmpty(final FollowShopListFragment fragment, final Exception e) {
        final boolean didError;

        // The error view replaces the list only when nothing is shown; otherwise the list stays
        // and false is returned.
        if (fragment.adapter == null || fragment.adapter.isEmpty()) {
            ErrorViewHelper.setErrorViewWithButton(fragment.errorView, ExceptionHelper.getMessage(e),
                    R.string.follow_shop_list_empty_refresh,
                    new FollowShopListRefreshClickListener(fragment));
            fragment.dispatchVisibility(true);

            didError = true;
        } else {
            didError = false;
        }

        return didError;
    }

    private void loadLatest() {
        // An empty since id, a max id of 0 and NEXT ask for the first page, handled as LATEST.
        requestShops("", 0, DirectionType.NEXT, ListMergeStrategy.ListReqType.LATEST, sortOrderType);
    }

    private void requestShops(final String sinceId, final long maxId, final DirectionType dir,
            final ListMergeStrategy.ListReqType ltype, FollowShopListFragment$ShopSortOrderType sortType) {
        // Every page asks for up to 1000 shops. The query values go in the order since id, max id,
        // size, direction code.
        DataProvider.query(new ApiAccess(),
                new ApiParam$Builder(ApiParam$Raw.SHOPS_FOLLOW_LIST)
                        .setFragment(this)
                        .setPath(sortType.pathName)
                        .setQuery(sinceId, String.valueOf(maxId), String.valueOf(1000), dir.getCode())
                        .create(),
                new FollowShopListResultListener(this,
                        getActivity(), this,
                        ltype));
    }

    public static FollowShopListFragment$ShopSortOrderType getSortOrderType(final FollowShopListFragment fragment) {
        return fragment.sortOrderType;
    }

    public static ShopListModel getShopList(final FollowShopListFragment fragment) {
        return fragment.shopList;
    }

    public static void reloadList(final FollowShopListFragment fragment) {
        fragment.loadLatest();
    }

    public static LecObservableListViewEx getListView(final FollowShopListFragment fragment) {
        return fragment.listView;
    }

    public static SwipeRefreshLayoutRe getSwipeRefreshLayout(final FollowShopListFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static ShopListMergeStrategy getMergeStrategy(final FollowShopListFragment fragment) {
        return fragment.mergeStrategy;
    }

    public static void loadMore(FollowShopListFragment fragment) {
        // The since key follows the sort order, and the id is always the last shop's id. FOLLOWED
        // sends its followingTime, for example 1700 becomes "1700". NAME sends its name
        // URL-encoded as UTF-8, so "Café A" becomes "Caf%C3%A9+A". UPDATE sends its updated value.
        if (!fragment.shopList.isEmpty()) {
            final ShopModel model = fragment.shopList.items.get(fragment.shopList.items.size() - 1);
            final long id = model.id;
            String sinceId = "";

            if (fragment.sortOrderType == FollowShopListFragment$ShopSortOrderType.FOLLOWED) {
                sinceId = String.valueOf(model.followingTime);
            } else {
                if (fragment.sortOrderType == FollowShopListFragment$ShopSortOrderType.NAME) {
                    try {
                        // UTF-8 is a charset that every Java platform must support, so this catch
                        // is not reached in practice. If it were, sinceId would stay "".
                        sinceId = URLEncoder.encode(model.name, "UTF-8");
                    } catch (final UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    sinceId = String.valueOf(model.updated);
                }
            }

            fragment.requestShops(sinceId, id, DirectionType.NEXT, ListMergeStrategy.ListReqType.PREVIOUS, fragment.sortOrderType);
        }
    }

    /**
     * Returns a raw ArrayList of (label, path name) pairs in the enum's declared order: NAME,
     * UPDATE, FOLLOWED. It needs the fragment to be attached to its activity.
     */
    public static ArrayList getSortOrderItems(final FollowShopListFragment fragment) {
        final FollowShopListFragment$ShopSortOrderType[] types = FollowShopListFragment$ShopSortOrderType.values();
        final ArrayList<Pair<String, String>> list = new ArrayList<>();

        for (FollowShopListFragment$ShopSortOrderType type : types) {
            list.add(Pair.create(fragment.getActivity().getResources().getString(type.textId), type.pathName));
        }

        return list;
    }

}
