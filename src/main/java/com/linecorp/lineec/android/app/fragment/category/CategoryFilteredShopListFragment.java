/*
 * Shows the shops under one category as a paged list that can be sorted by hot, rising or new, and
 * switched to another category from spinners in the list header. A load goes from loadFirstPage or
 * loadNextPage to loadShops and then to DataProvider.query with a ShopListApiListener. Results
 * come back through onListLoaded, which merges them into shopList, or through handleLoadError. The
 * static methods take the fragment as an argument and reach its private state on behalf of the
 * listener classes. categoryAttrs must be set by restoreParam or restoreInstanceState before
 * onCreate dereferences it. createView must run before setSortOrder or setRequestCategory, which
 * write to its spinners and adapters.
 */
package com.linecorp.lineec.android.app.fragment.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.ShopObservableCallbacks;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.category.ShopListAdapter;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper.ObjectType;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper.SortOrderType;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.controller.category.CategoryBannerController;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.data.model.shop.ShopListModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.helper.CategoryHelper;
import com.linecorp.lineec.android.helper.ErrorViewHelper;
import com.linecorp.lineec.android.helper.ExceptionHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;
import com.linecorp.lineec.android.helper.ListMergeStrategy.MergeResult;
import com.linecorp.lineec.android.helper.ListScrollKeeper;
import com.linecorp.lineec.android.helper.SwipeRefreshHelper;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.view.DropdownSpinner;
import com.linecorp.lineec.android.view.LecObservableListViewEx;

import unnamed.CategoryListAdapter;
import unnamed.ShopCategoryMenuListener;
import unnamed.ShopClickListener;
import unnamed.ShopLastItemVisibleListener;
import unnamed.ShopListApiListener;
import unnamed.ShopMergeStrategy;
import unnamed.ShopRefreshClickListener;
import unnamed.ShopSortMenuListener;
import unnamed.SortOrderAdapter;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public class CategoryFilteredShopListFragment extends BaseFragment implements
        ShopObservableCallbacks, SwipeRefreshLayoutRe.OnRefreshListener {

    //------------------------------
    // Constants
    //------------------------------
    public static final String TAG = CategoryFilteredShopListFragment.class.getSimpleName();

    private CategoryAttrs categoryAttrs;
    /**
     * This is only a default; restoreParam and restoreInstanceState overwrite it.
     */
    private SortOrderType sortOrder = SortOrderType.HOT;
    /**
     * Pixel height of the main header, read in createView and used both for the swipe refresh
     * setup and for the blank list header.
     */
    private int headerHeight = 0;

    private LecObservableListViewEx.OnLastItemVisibleListener lastItemListener = new ShopLastItemVisibleListener(this);
    private LecThumbImageDrawableFactory thumbFactory;
    private LecImageDrawableFactory imageFactory;

    //------------------------------
    // 画面要素
    //------------------------------
    // Viewがあるとき
    private SwipeRefreshLayoutRe refreshLayout;
    private LecObservableListViewEx listView;
    private DropdownSpinner categorySpinner;
    private DropdownSpinner sortSpinner;

    // Viewがない間
    private View emptyView;
    private View errorView;
    private View loadingView;

    //------------------------------
    // コントローラ・アダプタ
    //------------------------------
    private CategoryBannerController bannerController;
    private CategoryListAdapter goodsAdapter;
    private SortOrderAdapter shopAdapter;
    private ShopListAdapter shopListAdapter;
    private ShopMergeStrategy shopListMerger;

    //------------------------------
    // モデル情報
    //------------------------------
    private ShopListModel shopList;

    /**
     * The static accessors in this class return the given fragment's private fields unchanged.
     */
    public static DropdownSpinner getCategorySpinner(CategoryFilteredShopListFragment fragment){
		return fragment.categorySpinner;
	}

    /**
     * Clears the item list and redraws before reloading, so rows fetched under the old order are
     * not shown while the first page of the new order loads. setSortOrder also moves the merger to
     * the new order.
     */
    public static void applySortOrder(CategoryFilteredShopListFragment fragment, SortOrderType order) {
        fragment.setSortOrder(order);

        fragment.shopList.items.clear();
        fragment.shopListAdapter.notifyDataSetChanged();
        fragment.loadFirstPage();
    }

    /**
     * Follows the same sequence as applySortOrder, but first points categoryAttrs.requestCategory
     * at the new category and updates the category spinner.
     */
    public static void applyCategory(CategoryFilteredShopListFragment fragment, CategoryModel category) {
        fragment.setRequestCategory(category);

        fragment.shopList.items.clear();
        fragment.shopListAdapter.notifyDataSetChanged();
        fragment.loadFirstPage();
    }

    public static void onListLoaded(CategoryFilteredShopListFragment fragment, ShopListModel shopList, ListReqType reqType) {
        // The keeper marks the list position before the merge and restores it after the adapter
        // has been notified of the merged rows.
        ListScrollKeeper<ListView> keeper = new ListScrollKeeper<ListView>();
        keeper.mark(fragment.listView, fragment.shopListAdapter);

        MergeResult result = fragment.shopListMerger.merge(shopList.items, reqType);
        fragment.shopListAdapter.notifyDataSetChanged();

        // Page requests from loadNextPage are tagged PREVIOUS, so their hasMore always applies. A
        // LATEST reload copies hasMore only when the merger reports a full update; otherwise the
        // existing flag is kept.
        if (result.isFullyUpdated || reqType == ListReqType.PREVIOUS) {
            fragment.shopList.hasMore = shopList.hasMore;
        }

        // ロード時データがなく、追加ロードが発生しないパターンもあるので自分でhasMoreの状態を流す
        fragment.listView.setIsMoreDataExist(fragment.shopList.hasMore);

        keeper.restore(fragment.listView, fragment.shopListAdapter);

        // 空表示とエラー表示の切り替え
        boolean isEmpty = fragment.shopList.isEmpty();
        // The empty view follows the merged list as a whole, not the page just received.
        fragment.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        fragment.dispatchVisibility(false);

    }

    /**
     * Returns true when it took over the error by showing the error view with a reload button.
     * That happens only if there is no adapter or no rows; with rows present it returns false and
     * leaves the list visible.
     */
    public static boolean handleLoadError(CategoryFilteredShopListFragment fragment, Exception ex) {
        boolean isHandled = true;

        if (fragment.shopListAdapter == null || fragment.shopListAdapter.isEmpty()) {
            int reloadButtonText = R.string.common_button_reload;
            String errorMessage = ExceptionHelper.getMessage(ex);
            ErrorViewHelper.setErrorViewWithButton(fragment.errorView, errorMessage, reloadButtonText, new ShopRefreshClickListener(fragment));
            fragment.dispatchVisibility(true);
        } else {
            isHandled = false;
        }

        return isHandled;
    }

    public static CategoryListAdapter getGoodsAdapter(CategoryFilteredShopListFragment fragment){
		return fragment.goodsAdapter;
	}

    public static CategoryAttrs getAttrs(CategoryFilteredShopListFragment fragment){
		return fragment.categoryAttrs;
	}

    public static DropdownSpinner getSortSpinner(CategoryFilteredShopListFragment fragment){
		return fragment.sortSpinner;
	}

    public static SortOrderAdapter getShopAdapter(CategoryFilteredShopListFragment fragment){
		return fragment.shopAdapter;
	}

    public static SortOrderType getSortOrder(CategoryFilteredShopListFragment fragment){
		return fragment.sortOrder;
	}

    public static LecObservableListViewEx getListView(CategoryFilteredShopListFragment fragment){
		return fragment.listView;
	}

    public static SwipeRefreshLayoutRe getRefreshLayout(CategoryFilteredShopListFragment fragment){
		return fragment.refreshLayout;
	}

    public static void reload(CategoryFilteredShopListFragment fragment){
		fragment.loadFirstPage();
	}

    public static void loadNextPage(CategoryFilteredShopListFragment fragment){
        // With no rows there is no last item to page from, so nothing is requested; the first page
        // comes from loadFirstPage.
        if (!fragment.shopList.isEmpty()) {
            ShopModel lastItem = fragment.shopList.items.get(fragment.shopList.items.size() - 1);

            String sort;
            long id;
            // The cursor comes from the last row. HOT uses pi and RISING uses risingPi. NEW uses
            // mappedId as both cursor and id on a display category, and created otherwise. For
            // example, a HOT list ending in a row with pi 57 and id 9 requests sort "57" and id 9.
            if (fragment.sortOrder == SortOrderType.HOT) {
                sort = String.valueOf(lastItem.pi);
                id = lastItem.id;
            } else if (fragment.sortOrder == SortOrderType.RISING) {
                sort = String.valueOf(lastItem.risingPi);
                id = lastItem.id;
            } else if (fragment.categoryAttrs.isDisplayCategory){
                sort = String.valueOf(lastItem.mappedId);
                id = lastItem.mappedId;
            }else {
                sort = String.valueOf(lastItem.created);
                id = lastItem.id;
            }

            // Next pages are requested in direction NEXT but tagged PREVIOUS, which onListLoaded
            // uses for its hasMore rule.
            fragment.loadShops(sort, id, DirectionType.NEXT, ListReqType.PREVIOUS);
        }
    }

    //------------------------------
    // ライフサイクル関係
    //------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An existing model is kept, so the list model is built only once per instance.
        if (shopList == null) {
            shopList = new ShopListModel();
        }

        // The merger is built with the sort order and isDisplayCategory known at this point. Later
        // sort changes reach it through setSortOrder, which writes its sortOrder field.
        this.shopListMerger = new ShopMergeStrategy(shopList.items, sortOrder , categoryAttrs.isDisplayCategory);
    }

    @Override
    protected void restoreParam(Bundle param) {
        categoryAttrs = param.getParcelable("categoryAttr");
        // The sort string is read through typeOf, so a missing or unknown string gives RISING
        // rather than the field's HOT default.
        sortOrder = SortOrderType.typeOf(param.getString("sortOrderType"));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads the first page, including a return to a view that was already built.
        loadFirstPage();
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        outState.putParcelable("categoryAttr", categoryAttrs);
        // The enum is stored as a Serializable and cast back in restoreInstanceState.
        outState.putSerializable("sortOrder", sortOrder);
    }

    @Override
    public void restore() {
        super.restore();
        // Both may be null if the view was never created. bannerController also stays null for
        // categories that are not display categories.
        if (shopListAdapter != null) {
            shopListAdapter.notifyDataSetChanged();
        }
        if (bannerController != null) {
            bannerController.update(categoryAttrs);
        }
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        categoryAttrs = savedInstanceState.getParcelable("categoryAttr");
        sortOrder = (SortOrderType) savedInstanceState.getSerializable("sortOrder");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_category_filtered_shop_list, null);

        this.thumbFactory = new LecThumbImageDrawableFactory(getActivity());
        this.imageFactory = new LecImageDrawableFactory(getActivity());
        this.manageDrawableFactory(thumbFactory);
        this.manageDrawableFactory(imageFactory);

        //------------------------------
        // リスト
        //------------------------------
        headerHeight = getResources().getDimensionPixelSize(R.dimen.category_main_headerheight);
        // headerHeight is passed to the swipe refresh setup here and reused below as the height of
        // the blank list header.
        refreshLayout = (SwipeRefreshLayoutRe) layout.findViewById(R.id.category_filtered_shop_list_layout);
        SwipeRefreshHelper.setup(refreshLayout, headerHeight, this);

        listView = (LecObservableListViewEx) layout.findViewById(R.id.category_filtered_shop_list_view);
        emptyView = layout.findViewById(R.id.list_data_empty);
        errorView = layout.findViewById(R.id.list_data_error);
        loadingView = layout.findViewById(R.id.list_initial_loading);

        // ヘッダ領域の追加
        LinearLayout blankHeader = new LinearLayout(getActivity());
        // A blank header headerHeight pixels tall is the first list row. The spinner header comes
        // next, then either the banner or a spacer.
        blankHeader.setLayoutParams(new AbsListView.LayoutParams(
                0,
                headerHeight
        ));
        listView.addHeaderView(blankHeader);

        View listHeader = View.inflate(getActivity(), R.layout.fragment_category_filtered_list_header, null);

        categorySpinner = (DropdownSpinner) listHeader.findViewById(R.id.category_filtered_category);
        sortSpinner = (DropdownSpinner) listHeader.findViewById(R.id.category_filtered_sort);

        // The category spinner's adapter is built from categoryAttrs.navigableItems. Each spinner
        // gets a click listener that is given this fragment.
        goodsAdapter = new CategoryListAdapter(getActivity(), ObjectType.GOODS, categoryAttrs.navigableItems);
        categorySpinner.setOnClickListener(new ShopCategoryMenuListener(this));

        shopAdapter = new SortOrderAdapter(getActivity(), ObjectType.SHOP);
        sortSpinner.setOnClickListener(new ShopSortMenuListener(this));

        listView.addHeaderView(listHeader);

        //------------------------------
        // バナー画像
        //------------------------------

        View header;

        // Only display categories get a banner controller; other categories get a plain spacer
        // view in the same header slot.
        if (categoryAttrs.isDisplayCategory) {
            bannerController = new CategoryBannerController(getActivity(), imageFactory);
            header = bannerController.createHeaderView(categoryAttrs);

        } else {
            header = View.inflate(getActivity(), R.layout.common_bullet_double_margin, null);
        }

        listView.addHeaderView(header);

        // The adapter is given shopList itself, the same model whose items onListLoaded and the
        // apply methods change.
        shopListAdapter = new ShopListAdapter(shopList, thumbFactory, new ShopClickListener(this));
        listView.setAdapter(shopListAdapter);
        listView.setFastScrollEnabled(true);
        listView.setOnLastItemVisibleListener(lastItemListener);

        // These calls must come last because they write to the spinners and spinner adapters
        // created above; setSortOrder also needs the merger from onCreate.
        setRequestCategory(categoryAttrs.requestCategory);
        setSortOrder(sortOrder);

        return layout;
    }

    /**
     * Keeps the fragment, the merger, the sort spinner and its adapter on the same order. The
     * spinner title comes from the order's SHOP text id.
     */
    private void setSortOrder(SortOrderType sortOrder) {
        this.sortOrder = sortOrder;
        this.shopListMerger.sortOrder = sortOrder;

        sortSpinner.setText(getActivity().getString(sortOrder.getTextId(ObjectType.SHOP)));
        shopAdapter.selectedSortOrder = sortOrder;
    }

    /**
     * requestCategory is always stored. For navigable attributes the spinner is enabled and
     * labelled with the category's name; otherwise it is disabled and shows the default title.
     */
    private void setRequestCategory(CategoryModel category) {
        categoryAttrs.requestCategory = category;

        if (categoryAttrs.isNavigable) {
            categorySpinner.setEnabled(true);
            categorySpinner.setText(category.name);
            goodsAdapter.selectedCategory = category;
        } else {
            categorySpinner.setEnabled(false);
            categorySpinner.setText(categoryAttrs.defaultSpinnerTitle);
        }

        // Derives parent and child ids from the requested category. The root gives 0 and 0; the
        // all category or any depth-2 category gives its own id and 0; otherwise the parent id and
        // the id. A depth-3 category 30 under parent 3 gives parent 3, child 30. The values are
        // only logged.
        long parentCategoryId;
        long childCategoryId;

        if (CategoryHelper.isRootCategory(categoryAttrs.requestCategory)) {
            parentCategoryId = 0;
            childCategoryId = 0;
        } else if (CategoryHelper.isAllCategory(categoryAttrs.requestCategory) || categoryAttrs.requestCategory.depth == 2) {
            parentCategoryId = categoryAttrs.requestCategory.id;
            childCategoryId = 0;
        } else {
            parentCategoryId = categoryAttrs.requestCategory.parentId;
            childCategoryId = categoryAttrs.requestCategory.id;
        }
        LecLog.d("[SEARCH] getChildCategoryId()={0}, getParentCategoryId()={1}", childCategoryId, parentCategoryId);
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Starts with cursor "0" and id 0, tagged LATEST.
        loadShops("0", 0, DirectionType.NEXT, ListReqType.LATEST);
    }

    private void loadShops(String sort, long id, DirectionType direction, ListReqType reqType) {
        String sortParam;
        // Display categories use mappedCode and are addressed by displayCategory's id in the path;
        // other categories use code and requestCategory's id.
        if (categoryAttrs.isDisplayCategory) {
            sortParam = sortOrder.mappedCode;
        }else{
            sortParam = sortOrder.code;
        }

        ApiAccess access = new ApiAccess();

        // The query carries the cursor, the cursor id, a page size of 20 and the direction's code.
        ApiParam param = new ApiParam$Builder(ApiParam$Raw.GET_SHOPS_IN_CATEGORY)
                .setFragment(this)
                .setPath(String.valueOf((categoryAttrs.isDisplayCategory) ? categoryAttrs.displayCategory.id : categoryAttrs.requestCategory.id), sortParam)
                .setQuery(
                        sort,
                        String.valueOf(id),
                        "20",
                        direction.getCode()
                )
                .create();

        // reqType travels with the listener so the response can be merged for the kind of request
        // that produced it.
        ShopListApiListener listener = new ShopListApiListener(this, getActivity(), this, reqType);
        DataProvider.query(access, param, listener);
    }

    /**
     * Called with false after a successful load and with true from handleLoadError, so the initial
     * loading view is hidden after the first response either way.
     */
    private void dispatchVisibility(boolean showError) {
        // The error view is toggled and the initial loading view hidden here; the empty view is set in onListLoaded.
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(showError ? View.VISIBLE : View.GONE);
    }

    //------------------------------
    // Implements
    //------------------------------

    //ShopObservableCallbacks
    @Override
    public Scrollable getScrollable() {
        // The list view is what the observable scroll callbacks track.
        return listView;
    }

}
