/*
 * Runs a unified keyword search over shops and goods within one category and shows the results in
 * a pull-to-refresh list that can load more goods. searchModel is the one store that the adapter
 * renders. requestLatest asks for the first page, loadNextPage asks for the page after the goods
 * already held, and applySearchResult folds each response into searchModel in place. The category
 * and keyword come from restoreParam or restoreInstanceState and must be set before onStart,
 * because requestSearch reads them. An error view with a retry button appears only when the list
 * has nothing to show.
 */
package com.linecorp.lineec.android.app.fragment.search;

import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.ShopObservableCallbacks;
import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.search.SearchUnifiedListAdapter;
import com.linecorp.lineec.android.app.activity.search.SearchHistoryFragmentActivity$Mode;
import com.linecorp.lineec.android.app.fragment.category.CategoryAttrs;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe.OnRefreshListener;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.search.SearchUnifiedModel;
import com.linecorp.lineec.android.data.model.search.ShopWithItemListModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.helper.CategoryHelper;
import com.linecorp.lineec.android.helper.EmptyViewHelper;
import com.linecorp.lineec.android.helper.ErrorViewHelper;
import com.linecorp.lineec.android.helper.ExceptionHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;
import com.linecorp.lineec.android.helper.ListMergeStrategy.MergeResult;
import com.linecorp.lineec.android.helper.ListScrollKeeper;
import com.linecorp.lineec.android.helper.PickRequestHelper;
import com.linecorp.lineec.android.helper.SwipeRefreshHelper;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;
import com.linecorp.lineec.android.view.LecObservableListViewEx;
import com.linecorp.lineec.android.view.LecObservableListViewEx.OnLastItemVisibleListener;

import unnamed.GoodsMergeStrategy;
import unnamed.UnifiedItemClickListener;
import unnamed.UnifiedListLastItemListener;
import unnamed.UnifiedListResultListener;
import unnamed.UnifiedListRetryClickListener;
import unnamed.UnifiedPickCompleteListener;

public class SearchUnifiedListFragment extends BaseFragment implements ShopObservableCallbacks, SwipeRefreshLayoutRe.OnRefreshListener {

    public static final String TAG = SearchUnifiedListFragment.class.getSimpleName();

    private static final LecLog.Loggable LOGGER = LecLog.newChatLogger(TAG);

    private CategoryAttrs categoryAttrs;
    private ShopModel shop;

    private LecObservableListViewEx listView;
    private View emptyView;
    private View errorView;
    private SearchUnifiedListAdapter adapter;
    private SwipeRefreshLayoutRe refreshLayout;
    private LecThumbImageDrawableFactory drawableFactory;

    private SearchUnifiedModel searchModel;
    private String searchKeyword;
    private GoodsMergeStrategy mergeStrategy;
    private PickRequestHelper pickRequestHelper;

    private SearchHistoryFragmentActivity$Mode mode;

    /**
     * The listener is built once per instance with the fragment itself and attached in createView,
     * so every rebuilt view reuses the same listener.
     */
    private final LecObservableListViewEx.OnLastItemVisibleListener lastItemVisibleListener = new UnifiedListLastItemListener(this);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initDrawableFactory();

        
        // An existing model is kept if onCreate runs again on this instance, so results already
        // held are not dropped.
        if (null == searchModel) {
            searchModel = new SearchUnifiedModel();
        }

        // The merge strategy is built from the goods list inside searchModel, so searchModel must
        // exist before this line.
        mergeStrategy = new GoodsMergeStrategy(searchModel.items.items);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle arguments) {
        View v = inflater.inflate(R.layout.fragment_category_list_layout, null);

        // initUI assigns listView, refreshLayout and the pick helper used below, so it must run
        // before the adapter is attached.
        initUI(v);
        
        // drawableFactory is set in onCreate by initDrawableFactory, which runs before the view is
        // created.
        adapter = new SearchUnifiedListAdapter(getActivity(), drawableFactory);
        adapter.setOnItemClickListener(new UnifiedItemClickListener(this, (byte) 0));
        // The adapter holds the same searchModel object that applySearchResult changes in place,
        // so notifyDataSetChanged is enough to show new results.
        adapter.setItems(searchModel);
        listView.setAdapter(adapter);

        listView.setOnLastItemVisibleListener(lastItemVisibleListener);
        listView.setFastScrollEnabled(true);

        // An empty 48dp header takes the first list position, so list positions are one ahead of
        // adapter positions.
        final LinearLayout headerView = new LinearLayout(getActivity());
        headerView.setLayoutParams(new AbsListView.LayoutParams(0,
                ImageUtils.dipsToPixels(48.0F)));
        listView.addHeaderView(headerView);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Every start, including a return to this fragment, requests the first page again.
        requestLatest();
    }

    @Override
    protected void restoreParam(Bundle bundle) {
        categoryAttrs = (CategoryAttrs) bundle.getParcelable("categoryAttr");
        shop = (ShopModel) bundle.getParcelable("shop");
        searchKeyword = bundle.getString("searchKeyword");
        // mode is stored as its enum ordinal, so reordering SearchHistoryFragmentActivity$Mode
        // changes what saved values mean. A missing key gives 0, which is the first constant; a
        // value past the last constant throws.
        mode = SearchHistoryFragmentActivity$Mode.values()[bundle.getInt("mode")];
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        categoryAttrs = (CategoryAttrs) savedInstanceState.getParcelable("categoryAttr");
        shop = (ShopModel) savedInstanceState.getParcelable("shop");
        searchKeyword = savedInstanceState.getString("searchKeyword");
        mode = SearchHistoryFragmentActivity$Mode.values()[savedInstanceState.getInt("mode")];
    }

    @Override
    protected void saveInstanceState(Bundle outInstanceState) {
        outInstanceState.putParcelable("categoryAttr", categoryAttrs);
        outInstanceState.putParcelable("shop", shop);
        outInstanceState.putString("searchKeyword", searchKeyword);
        // mode must be non-null here, because ordinal() is called on it.
        outInstanceState.putInt("mode", mode.ordinal());
    }

    @Override
    public boolean shouldOverrideOptionsMenu() {
        return false;
    }

    @Override
    public void restore() {
        super.restore();

        // adapter is null until createView has run, so a restore before then only reaches the base
        // class.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void startLoadingAnimation() {
        showProgress();
    }

    @Override
    public void endLoadingAnimation() {
        dismissProgress();
    }

    ////
    // SwipeRefreshLayoutRe.OnRefreshListener Interface
    ////
    @Override
    public void onRefresh() {
        // Pull-to-refresh asks for the first page again, the same as onStart.
        requestLatest();
    }

    /**
     * Hook方法：请使用不同的对象工厂重写{@link LecThumbImageDrawableFactory}.
     */
    protected void initDrawableFactory() {
        drawableFactory = new LecThumbImageDrawableFactory(getActivity());
        manageDrawableFactory(drawableFactory);
    }

    /**
     * 重写新的布局.
     */
    protected void initUI(View v) {
        refreshLayout = (SwipeRefreshLayoutRe) v.findViewById(R.id.swipe_refresh_widget);
        SwipeRefreshHelper.setup(refreshLayout, this);

        listView = (LecObservableListViewEx) v.findViewById(R.id.category_list);
        emptyView = v.findViewById(R.id.category_list_empty_view_c);
        errorView = v.findViewById(R.id.category_list_error_view);

        // requestPick uses this helper, so requestPick works only after initUI has run.
        pickRequestHelper = new PickRequestHelper(this);

        EmptyViewHelper.setEmptyView(v, R.string.search_unified_tab_item_empty);
    }

    public void requestPick(GoodsModel goods, boolean isPickBlocked) {
        pickRequestHelper.requestPick(goods, isPickBlocked, new UnifiedPickCompleteListener(this));
    }

    private void requestLatest() {
        // Offset 0 with LATEST requests the first page, whose response replaces the shop section
        // in applySearchResult.
        requestSearch(0, ListMergeStrategy.ListReqType.LATEST);
    }

    private void requestSearch(final long lastIndex, final ListMergeStrategy.ListReqType req) {

        final ApiAccess access = new ApiAccess();

        // The third query value is 0 for a next-page request and 10 for any other request type.
        final int itemLastIndex = req == ListMergeStrategy.ListReqType.PREVIOUS ? 0 : 10;
        final int itemSize;
        final int itemListSize;

        // Page size follows the grid column count. With 3 columns a page of 21 goods fills 7 whole
        // rows; otherwise the page size is 20.
        if (ApplicationKeeper.getApplication().getResources().getInteger(R.integer.grid_columns) == 3) {
            itemListSize = 21;
        } else {
            itemListSize = 20;
        }

        // A LATEST request asks for a larger first batch: 102 with 3 columns (34 full rows), or
        // 100 otherwise. Paging requests use the page size set above.
        if (req == ListMergeStrategy.ListReqType.LATEST) {
            if (ApplicationKeeper.getApplication().getResources().getInteger(R.integer.grid_columns) == 3) {
                itemSize = 102;
            } else {
                itemSize = 100;
            }
        } else {
            itemSize = itemListSize;
        }

        // categoryAttrs must be set before any request. For the root category both ids are 0. For
        // the all category or a depth-2 category, categoryId is 0 and subCategoryId is the
        // category's own id. For any other category, categoryId is its id and subCategoryId is its
        // parentId. For example, a depth-3 category with id 30 and parentId 12 sends 30 and 12,
        // and a depth-2 category with id 12 sends 0 and 12.
        final long categoryId = CategoryHelper.isRootCategory(categoryAttrs.requestCategory) ? 0l
                : (CategoryHelper.isAllCategory(categoryAttrs.requestCategory)
                || categoryAttrs.requestCategory.depth == 2) ? 0l : categoryAttrs.requestCategory.id;

        final long subCategoryId = CategoryHelper.isRootCategory(categoryAttrs.requestCategory) ? 0l
                : (CategoryHelper.isAllCategory(categoryAttrs.requestCategory)
                || categoryAttrs.requestCategory.depth == 2) ? categoryAttrs.requestCategory.id
                : categoryAttrs.requestCategory.parentId;

        // The query values are passed in a fixed order: keyword, a constant "0", itemLastIndex,
        // the offset, the page size, the two category ids and the HOT sort code. The request type
        // goes to the result listener, so the response can be handled as either a refresh or a
        // next page.
        DataProvider.query(access,
                new ApiParam$Builder(ApiParam$Raw.SEARCH_UNIFIED).setFragment(this).setEncodeQuery(
                        searchKeyword, // keyword
                        "0",
                        String.valueOf(itemLastIndex),
                        String.valueOf(lastIndex),
                        String.valueOf(itemSize),
                        String.valueOf(categoryId),
                        String.valueOf(subCategoryId),
                        CategoryFilteredHelper.SortOrderType.HOT.code)
                        .create(),
                new UnifiedListResultListener(this, getActivity(), this, req));
    }

    /**
     * Only the error view is toggled here; applySearchResult sets the list and empty views.
     */
    private void dispatchVisibility(boolean isErrorVisible) {
        errorView.setVisibility(isErrorVisible ? View.VISIBLE : View.GONE);
    }

    public boolean checkShowingErrorView(final Exception e) {
        boolean result = false;

        // The error view with its retry button is shown only when no rows are displayed. When rows
        // are present, the method returns false and the list stays as it is.
        if (null == adapter || adapter.isEmpty()) {
            result = true;

            ErrorViewHelper.setErrorViewWithButton(errorView,
                    ExceptionHelper.getMessage(e), R.string.btn_retry, new UnifiedListRetryClickListener(this));

            dispatchVisibility(true);
        }

        return result;
    }

    @Override
    public Scrollable getScrollable() {
        return listView;
    }

    public static LecLog.Loggable getLogger() {
        return LOGGER;
    }

    /**
     * These static accessors let code outside this class read private fields and trigger
     * requestLatest. The views and adapter are null until createView has run.
     */
    public static LecObservableListViewEx getListView(final SearchUnifiedListFragment fragment) {
        return fragment.listView;
    }

    public static void applySearchResult(final SearchUnifiedListFragment fragment,
                                          final SearchUnifiedModel model,
                                          final ListMergeStrategy.ListReqType req) {
        // The scroll position is recorded before the data changes and restored after the adapter
        // is notified, so the list keeps its place.
        ListScrollKeeper scrollKeeper = new ListScrollKeeper();
        scrollKeeper.mark(fragment.listView, fragment.adapter);

        // SHOP WITH ITEMS
        if (req == ListMergeStrategy.ListReqType.LATEST) {
            fragment.searchModel.shops.hasMore = model.shops.hasMore;
            fragment.searchModel.shops.items.clear();
            fragment.searchModel.shops.items.addAll(model.shops.items);
            fragment.searchModel.shops.totalCount = model.shops.totalCount;

            fragment.searchModel.items.itemsGroupByShop.clear();
            fragment.searchModel.items.itemsGroupByShop.addAll(model.items.itemsGroupByShop);
        }

        // ITEMS
        fragment.searchModel.items.totalCount = model.items.totalCount;

        // The strategy, built over searchModel's goods list, merges the response goods according
        // to the request type. Its result reports whether the update was full.
        ListMergeStrategy.MergeResult mergeResult =
                fragment.mergeStrategy.merge(model.items.items, req);

        fragment.adapter.notifyDataSetChanged();

        // hasMore is taken from the response after a next-page request or a fully updated merge.
        // After a partial LATEST merge, the earlier value is kept.
        if (mergeResult.isFullyUpdated || req == ListMergeStrategy.ListReqType.PREVIOUS) {
            fragment.searchModel.items.hasMore = model.items.hasMore;
        }

        fragment.listView.setIsMoreDataExist(fragment.searchModel.items.hasMore);
        scrollKeeper.restore(fragment.listView, fragment.adapter);

        // Emptiness is judged on the whole merged model, not on this response alone.
        boolean isEmpty = fragment.searchModel.isEmpty();

        fragment.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        fragment.listView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        // Any response that reaches this point hides the error view.
        boolean isErrorVisible = false;

        fragment.dispatchVisibility(isErrorVisible);
    }

    public static void loadNextPage(final SearchUnifiedListFragment fragment) {
        // Paging starts only when goods are already held.
        if (!fragment.searchModel.items.isEmpty()) {
            // The offset counts the flat goods plus the goods inside each shop group. For example,
            // 20 goods and two groups of 3 and 2 items give an offset of 25.
            long lastIndex = fragment.searchModel.items.items.size();
            
            for (ShopWithItemListModel model:fragment.searchModel.items.itemsGroupByShop) {
                lastIndex = lastIndex + model.items.size();
            }

            // A PREVIOUS request uses the page size of 20 or 21 and sends 0 as its third query
            // value.
            fragment.requestSearch(lastIndex, ListMergeStrategy.ListReqType.PREVIOUS);
        }
    }

    public static String getKeyword(final SearchUnifiedListFragment fragment) {
        return fragment.searchKeyword;
    }

    public static SearchUnifiedListAdapter getAdapter(final SearchUnifiedListFragment fragment) {
        return fragment.adapter;
    }

    public static SwipeRefreshLayoutRe getRefreshLayout(final SearchUnifiedListFragment fragment) {
        return fragment.refreshLayout;
    }

    public static void refreshList(final SearchUnifiedListFragment fragment) {
        // This asks for the first page again, the same as pull-to-refresh.
        fragment.requestLatest();
    }
}
