/*
 * Searches goods for a keyword, inside one category or, when shopId is non-zero, inside one shop,
 * paging by the count of goods already loaded. Keyword, category attrs and shop id come from the
 * arguments and go back into saved state through the same keys. The spinners and their adapters
 * are built in addHeaderView, and createView then writes the current sort order and category into
 * them. Changing either one through the static reset methods replaces the loaded goods with a
 * fresh first page. Static getters let classes outside the fragment read its private state. After
 * the results of the first search arrive, a search with no goods and no shop falls back to a shop
 * search.
 */
package com.linecorp.lineec.android.app.fragment.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.ShopObservableCallbacks;
import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.search.SearchFragmentActivity;
import com.linecorp.lineec.android.app.fragment.category.CategoryAttrs;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper;
import com.linecorp.lineec.android.app.fragment.goods.GoodsListFragment;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.data.model.category.CategoryWithCountModel;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.data.model.goods.GoodsListModel;
import com.linecorp.lineec.android.helper.CategoryHelper;
import com.linecorp.lineec.android.helper.EmptyViewHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import com.linecorp.lineec.android.view.DropdownSpinner;

import java.util.ArrayList;

import unnamed.SearchCategoryListAdapter;
import unnamed.SearchCategoryFilterClickListener;
import unnamed.SearchCategoryFilteredMergeStrategy;
import unnamed.SearchCategoryShopListListener;
import unnamed.SearchSortOrderClickListener;
import unnamed.SearchSortOrderAdapter;

/**
 * The goods tab of the search results: goods matching the keyword in a category (or, with a
 * shopId, in that shop), with a category and a sort spinner above the grid. Pages are asked for
 * by offset. When the very first search finds no goods, the shops are searched and the shop tab
 * is opened if they have results.
 */
public class SearchCategoryFilteredGoodsListFragment extends GoodsListFragment implements ShopObservableCallbacks {

    /**
     * Identifies this fragment among the search tabs.
     */
    public static final String TAG = SearchCategoryFilteredGoodsListFragment.class.getSimpleName();

    private CategoryAttrs attrs;
    private String searchKeyword;
    /**
     * 0 when the key is absent; 0 selects the category endpoint, and any other value selects the
     * in-shop endpoint with this id in the path.
     */
    private long shopId;

    private DropdownSpinner categorySpinner;
    private DropdownSpinner sortSpinner;
    private SearchCategoryListAdapter categoryAdapter;
    private SearchSortOrderAdapter sortAdapter;
    /**
     * The starting order; restoreInstanceState replaces it with a saved order when one exists.
     */
    private CategoryFilteredHelper.SortOrderType sortOrder = CategoryFilteredHelper.SortOrderType.HOT;

    /**
     * These static getters are the only way code outside the fragment reaches its private
     * spinners, adapters, attrs, sort order and shop id.
     */
    public static DropdownSpinner getCategorySpinner(SearchCategoryFilteredGoodsListFragment fragment) {
        return fragment.categorySpinner;
    }

    public static SearchCategoryListAdapter getCategoryAdapter(SearchCategoryFilteredGoodsListFragment fragment) {
        return fragment.categoryAdapter;
    }

    public static CategoryAttrs getCategoryAttrs(SearchCategoryFilteredGoodsListFragment fragment) {
        return fragment.attrs;
    }

    public static DropdownSpinner getSortSpinner(SearchCategoryFilteredGoodsListFragment fragment) {
        return fragment.sortSpinner;
    }

    public static SearchSortOrderAdapter getSortAdapter(SearchCategoryFilteredGoodsListFragment fragment) {
        return fragment.sortAdapter;
    }

    public static CategoryFilteredHelper.SortOrderType getSortOrder(SearchCategoryFilteredGoodsListFragment fragment) {
        return fragment.sortOrder;
    }

    public static long getShopId(SearchCategoryFilteredGoodsListFragment fragment) {
        return fragment.shopId;
    }

    /** A new order drops the loaded goods: offsets of another order don't continue them. */
    public static void resetBySortOrder(SearchCategoryFilteredGoodsListFragment fragment, CategoryFilteredHelper.SortOrderType sortOrder) {
        // applySortOrder also rebuilds the merge strategy for the new order before the goods are
        // cleared.
        fragment.applySortOrder(sortOrder);
        // Clearing and notifying first keeps the adapter from showing goods of the old order while
        // the new first page loads.
        fragment.goodsList.items.clear();
        fragment.listAdapter.notifyDataSetChanged();
        // requestLatest asks again from offset 0 with REPLACE_ALL.
        fragment.requestLatest();
    }

    public static void resetByCategory(SearchCategoryFilteredGoodsListFragment fragment, CategoryModel category) {
        // The same reset as for a sort change, but the merge strategy is kept, since it depends
        // only on the order.
        fragment.applyCategory(category);
        fragment.goodsList.items.clear();
        fragment.listAdapter.notifyDataSetChanged();
        fragment.requestLatest();
    }

    public SearchFragmentActivity getSearchActivity() {
        // Null while the fragment is detached; handleResultData checks for that.
        return (SearchFragmentActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The strategy is bound to goodsList.items and one sort order, so applySortOrder builds a
        // new one whenever the order changes.
        listMergeStrategy = new SearchCategoryFilteredMergeStrategy(goodsList.items, sortOrder);
    }

    @Override
    public void restoreParam(Bundle params) {
        attrs = params.getParcelable("categoryAttr");
        searchKeyword = params.getString("searchKeyword");
        // A missing key gives 0, which means the search is not limited to a shop.
        shopId = params.getLong("shopId");
        ArrayList<CategoryWithCountModel> counts = params.getParcelableArrayList("categoryWithCount");
        // saveInstanceState never writes "categoryWithCount", so on restore this branch is skipped
        // and the saved attrs already carry the shop's categories.
        if (counts != null) {
            // A shop's search offers the shop's categories, on a copy: the list is the app's.
            attrs.navigableItems = new ArrayList<CategoryModel>(attrs.navigableItems);
            SearchCategoryListAdapter.populateNavigableItems(counts, attrs);
        }
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        outState.putParcelable("categoryAttr", attrs);
        outState.putString("searchKeyword", searchKeyword);
        outState.putLong("shopId", shopId);
        // The order is saved as a Serializable enum and read back with the same key in
        // restoreInstanceState.
        outState.putSerializable("sortOrder", sortOrder);
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        // Reuses restoreParam because saveInstanceState writes the same keys the arguments use.
        restoreParam(savedInstanceState);
        CategoryFilteredHelper.SortOrderType savedSortOrder =
                (CategoryFilteredHelper.SortOrderType) savedInstanceState.getSerializable("sortOrder");
        // When no order was saved, HOT stays in place.
        if (savedSortOrder != null) {
            sortOrder = savedSortOrder;
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.createView(inflater, container, savedInstanceState);

        EmptyViewHelper.setEmptyView(emptyView, R.string.lec_goods_list_empty_title);

        // Both calls use the spinners and adapters made in addHeaderView, so they must run after
        // super.createView has built the list.
        applySortOrder(sortOrder);
        // When the category is navigable it must not be null, because applyCategory reads its
        // name.
        applyCategory(attrs.requestCategory);
        return contentView;
    }

    @Override
    public void addHeaderView(ListView listView) {
        // A blank 48dp header under the tab bar that overlays the list.
        LinearLayout spacer = new LinearLayout(getActivity());
        spacer.setLayoutParams(new AbsListView.LayoutParams(0, ImageUtils.dipsToPixels(48)));
        // The spacer is added before the spinner row, so the spinners appear below it.
        listView.addHeaderView(spacer);

        View spinnerView = View.inflate(getActivity(), R.layout.dropdown_menu_view, null);
        categorySpinner = (DropdownSpinner) spinnerView.findViewById(R.id.spinner_category);
        sortSpinner = (DropdownSpinner) spinnerView.findViewById(R.id.spinner_sort);

        categoryAdapter = new SearchCategoryListAdapter(getActivity(), attrs.navigableItems);
        categorySpinner.setOnClickListener(new SearchCategoryFilterClickListener(this));
        sortAdapter = new SearchSortOrderAdapter(getActivity(), CategoryFilteredHelper.ObjectType.GOODS);
        sortSpinner.setOnClickListener(new SearchSortOrderClickListener(this));

        listView.addHeaderView(spinnerView);
    }

    private void applySortOrder(CategoryFilteredHelper.SortOrderType sortOrder) {
        // The four steps keep the field, merge strategy, spinner text and adapter selection on the
        // same order; skipping one would let the list and the spinner disagree.
        this.sortOrder = sortOrder;
        listMergeStrategy = new SearchCategoryFilteredMergeStrategy(goodsList.items, sortOrder);
        sortSpinner.setText(sortOrder.getTextId(CategoryFilteredHelper.ObjectType.GOODS));
        sortAdapter.selectedSortOrder = sortOrder;
    }

    private void applyCategory(CategoryModel category) {
        attrs.requestCategory = category;
        // A category that cannot be navigated disables the spinner and shows the default title;
        // the adapter selection is left as it was.
        if (attrs.isNavigable) {
            categorySpinner.setEnabled(true);
            categorySpinner.setText(category.name);
            categoryAdapter.selectedCategory = category;
        } else {
            categorySpinner.setEnabled(false);
            categorySpinner.setText(attrs.defaultSpinnerTitle);
        }
    }

    @Override
    public void requestLatest() {
        // The cursor is the string offset "0"; goodUidFrom is not used in this search.
        requestGoodsList("0", 0, ListMergeStrategy.ListReqType.REPLACE_ALL);
    }

    @Override
    public void requestPrevious() {
        // The next page starts at the number of goods already loaded.
        if (!goodsList.isEmpty()) {
            // Example: with 42 goods loaded the next page asks from offset "42"; an empty list
            // asks for nothing, so paging starts only after a first page.
            requestGoodsList(String.valueOf(goodsList.items.size()), 0, ListMergeStrategy.ListReqType.PREVIOUS);
        }
    }

    @Override
    public ApiParam getApiParam(String cursor, long goodUidFrom, int count, DirectionType direction) {
        // 21 fills 7 rows of a 3-column grid, 20 fits 2 or 4 columns.
        int fetchSize = ApplicationKeeper.getApplication().getResources().getInteger(R.integer.num_columns) == 3 ? 21 : 20;
        // The two endpoints differ only in the shop id path; both get the same six query values.
        ApiParam$Builder builder = shopId != 0
                ? new ApiParam$Builder(ApiParam$Raw.SEARCH_GOODS_IN_SHOP).setPath(String.valueOf(shopId))
                : new ApiParam$Builder(ApiParam$Raw.SEARCH_GOODS_IN_CATEGORY);
        // Query order is sort, keyword, cursor, page size, child id, parent id; the count and
        // direction arguments are ignored.
        return builder.setFragment(this)
                .setEncodeQuery(getSortParam(), searchKeyword, cursor, String.valueOf(fetchSize),
                        String.valueOf(getChildCategoryId()), String.valueOf(getParentCategoryId()))
                .create();
    }

    @Override
    public void handleResultData(GoodsListModel listModel, ListMergeStrategy.ListReqType listReqType) {
        // The superclass merges the page first, so the empty check below sees the new goods.
        super.handleResultData(listModel, listReqType);

        SearchFragmentActivity activity = getSearchActivity();
        // Only the first search of the activity can trigger the shop fallback.
        if (activity != null && activity.isFirstSearching()) {
            // Inside a shop there is no shop fallback, and in the shop-search branch the
            // first-search flag is not cleared here.
            if (goodsList.isEmpty() && shopId == 0) {
                // Nothing sold under this keyword: look whether shops match it.
                DataProvider.query(new ApiAccess(), new ApiParam$Builder(ApiParam$Raw.SEARCH_SHOPS_IN_CATEGORY)
                                .setFragment(this)
                                .setEncodeQuery(getSortParam(), searchKeyword, "0", "20",
                                        String.valueOf(getChildCategoryId()), String.valueOf(getParentCategoryId()))
                                .create(),
                        new SearchCategoryShopListListener(this, getActivity(), this));
            } else {
                activity.setFirstSearchingFlag(false);
            }
        }
    }

    private String getSortParam() {
        // Display categories sort by the mapped code, as in the shop tab.
        return attrs.isDisplayCategory ? sortOrder.mappedCode : sortOrder.code;
    }

    /** 0 for root, "all" or depth 2, else the category's own id (as in the shop tab). */
    private long getChildCategoryId() {
        // Example: root, "all" or depth 2 give 0; a depth 3 category with id 305 and parent 30
        // gives 305.
        return (CategoryHelper.isRootCategory(attrs.requestCategory)
                || CategoryHelper.isAllCategory(attrs.requestCategory)
                || attrs.requestCategory.depth == 2) ? 0 : attrs.requestCategory.id;
    }

    /** 0 for root, the own id for "all" or depth 2, else the parent id (as in the shop tab). */
    private long getParentCategoryId() {
        // Example: root gives 0; "all" or depth 2 with id 30 gives 30; a depth 3 category with id
        // 305 and parent 30 gives 30.
        return CategoryHelper.isRootCategory(attrs.requestCategory) ? 0
                : (CategoryHelper.isAllCategory(attrs.requestCategory) || attrs.requestCategory.depth == 2)
                ? attrs.requestCategory.id : attrs.requestCategory.parentId;
    }

    @Override
    public Scrollable getScrollable() {
        // The list view is what the observable scroll callbacks track.
        return listView;
    }

    @Override
    public boolean shouldOverrideOptionsMenu() {
        return false;
    }
}
