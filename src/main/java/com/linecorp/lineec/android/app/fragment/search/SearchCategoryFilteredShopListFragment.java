/*
 * Shows shop search results for one keyword, filtered by a category and a sort order picked from
 * two dropdown spinners above the list. Pages are fetched through DataProvider with the
 * SEARCH_SHOPS_IN_CATEGORY call, twenty at a time, and each response is folded into the model's
 * item list by a sort-aware merge strategy before the adapter is refreshed. A new category or sort
 * order, a pull to refresh and every onStart all restart from index 0 with REPLACE_ALL. Reaching
 * the list end asks for the next page, starting at the current item count. The static methods give
 * code outside the class access to the fragment's private state and its reload and reset actions.
 */
package com.linecorp.lineec.android.app.fragment.search;

import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.ShopObservableCallbacks;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.category.ShopListAdapter;
import com.linecorp.lineec.android.app.fragment.category.CategoryAttrs;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe.OnRefreshListener;
import com.linecorp.lineec.android.controller.category.CategoryBannerController;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.data.model.shop.ShopListModel;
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
import com.linecorp.lineec.android.view.LecObservableListViewEx.OnLastItemVisibleListener;

import unnamed.SearchCategoryListAdapter;
import unnamed.SearchSortOrderAdapter;
import unnamed.SearchShopClickListener;
import unnamed.CategoryMenuClickListener;
import unnamed.SortMenuClickListener;
import unnamed.ShopListResultListener;
import unnamed.ShopListRetryClickListener;
import unnamed.ShopListLastItemListener;
import unnamed.ShopSortMergeStrategy;

/**
 * It is its own pull-to-refresh listener, and getScrollable hands its list view to the observable
 * scroll callbacks.
 */
public class SearchCategoryFilteredShopListFragment extends BaseFragment
	implements SwipeRefreshLayoutRe.OnRefreshListener, ShopObservableCallbacks {

    public static final String TAG = SearchCategoryFilteredShopListFragment.class.getSimpleName();

    /**
     * Holds the loaded shops. It is created in onCreate only when absent, so an existing instance
     * keeps its items. The adapter renders it and the merge strategy is built over its items list.
     */
    private ShopListModel model;
    private SearchCategoryListAdapter categoryAdapter;
    /**
     * Defaults to HOT, and restoreInstanceState can replace it. setSortOrder keeps it in step with
     * the strategy, the spinner and the sort adapter.
     */
    private CategoryFilteredHelper.SortOrderType sortOrder = CategoryFilteredHelper.SortOrderType.HOT;
    private ShopListAdapter adapter;
    private SwipeRefreshLayoutRe refreshLayout;
    private LecObservableListViewEx listView;
    private DropdownSpinner categorySpinner, sortSpinner;
    private View emptyView, errorView;

    private LecThumbImageDrawableFactory thumbImageFactory;
    private LecImageDrawableFactory imageFactory;
    private LecObservableListViewEx.OnLastItemVisibleListener lastItemListener
                        = new ShopListLastItemListener(this);

    private SearchSortOrderAdapter sortAdapter;
    private String searchKeyword;
    /**
     * Created in onCreate, so it is null before then. Its sortOrder is rewritten on every sort
     * change.
     */
    private ShopSortMergeStrategy mergeStrategy;

    /**
     * Read from the arguments or saved state under "categoryAttr". Its requestCategory is the
     * category sent in queries, and setCategory overwrites it.
     */
    private CategoryAttrs attrs;

    private CategoryBannerController bannerController;

    @Override
    public void onCreate(Bundle bundle) {
	super.onCreate(bundle);
	if (model == null) {
	    model = new ShopListModel();
	}
	// attrs must already be restored at this point, because reading isDisplayCategory on a null
	// attrs throws a NullPointerException.
	mergeStrategy = new ShopSortMergeStrategy(model.items, sortOrder, attrs.isDisplayCategory);
    }

    @Override
    public void restore() {
	super.restore();
	// adapter stays null until createView runs, and bannerController stays null unless
	// attrs.isDisplayCategory, so both are checked.
	if (adapter != null) {
	    adapter.notifyDataSetChanged();
	}

	if (bannerController != null) {
	    bannerController.update(attrs);
	}
    }

    @Override
    protected void restoreParam(Bundle bundle) {
	// These are the same keys SearchFragment.buildTabs writes into the shop tab's bundle. The sort
	// order is not an argument, so it keeps its default here.
	attrs = bundle.getParcelable("categoryAttr");
	searchKeyword = bundle.getString("searchKeyword");
    }

    @Override
    public void onStart() {
	super.onStart();
	// Runs on every start, so returning to the screen refetches the first page and replaces the
	// list.
	loadFirstPage();
    }

    @Override
    protected void saveInstanceState(Bundle bundle) {
	bundle.putParcelable("categoryAttr", attrs);
	bundle.putString("searchKeyword", searchKeyword);
	// sortOrder is saved so a recreated fragment keeps the chosen order. createView later pushes
	// it to the strategy and spinner through setSortOrder.
	bundle.putSerializable("sortOrder", sortOrder);
    }

    @Override
    protected void restoreInstanceState(Bundle bundle) {
	attrs = bundle.getParcelable("categoryAttr");
	searchKeyword = bundle.getString("searchKeyword");
	sortOrder = (CategoryFilteredHelper.SortOrderType) bundle.getSerializable("sortOrder");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View v = inflater.inflate(R.layout.fragment_base_shop_list, null);

	FragmentActivity context = getActivity();
	thumbImageFactory = new LecThumbImageDrawableFactory(context);
	imageFactory = new LecImageDrawableFactory(getActivity());

	manageDrawableFactory(thumbImageFactory);
	manageDrawableFactory(imageFactory);


	listView = (LecObservableListViewEx) v.findViewById(R.id.lec_observable_fragment_listview);
	// Empty spacer header whose height is the title height plus the dropdown top margin. For
	// example, dimensions of 48px and 8px leave a 56px gap above the spinner row.
	LinearLayout headerView = new LinearLayout(getActivity());
	int headerHeight = getResources().getDimensionPixelOffset(R.dimen.header_title_min_height)
			+ getResources().getDimensionPixelOffset(R.dimen.dropdown_content_top_margin);
	headerView.setLayoutParams(new AbsListView.LayoutParams(0, headerHeight));
	listView.addHeaderView(headerView);

	View spinnerView = View.inflate(getActivity(), R.layout.dropdown_menu_view, null);
	categorySpinner = (DropdownSpinner) spinnerView.findViewById(R.id.spinner_category);
	sortSpinner = (DropdownSpinner) spinnerView.findViewById(R.id.spinner_sort);

	categoryAdapter = new SearchCategoryListAdapter(getActivity(), attrs.navigableItems);
	categorySpinner.setOnClickListener(new CategoryMenuClickListener(this));
	sortAdapter = new SearchSortOrderAdapter(getActivity(), CategoryFilteredHelper.ObjectType.SHOP);
	sortSpinner.setOnClickListener(new SortMenuClickListener(this));
	// Headers go in this order: spacer, spinner row, then the optional banner. All of them stay
	// above the shop rows.
	listView.addHeaderView(spinnerView);

	// The banner header exists only for display categories, which is why restore checks
	// bannerController for null.
	if (attrs.isDisplayCategory) {
	    bannerController = new CategoryBannerController(getActivity(), imageFactory);
	    listView.addHeaderView(bannerController.createHeaderView(attrs));
	}
	
	adapter = new ShopListAdapter(model, thumbImageFactory, new SearchShopClickListener(this));
	listView.setAdapter(adapter);
	listView.setFastScrollEnabled(true);
	listView.setOnLastItemVisibleListener(lastItemListener);

	refreshLayout = (SwipeRefreshLayoutRe) v.findViewById(R.id.lec_observable_fragment_swipe_refresh_layout);
	// getTabHeight is protected, so a subclass can change the offset given to the refresh helper.
	SwipeRefreshHelper.setup(refreshLayout, getTabHeight(), this);

	emptyView = v.findViewById(R.id.lec_observable_list_fragment_empty);

	errorView = v.findViewById(R.id.lec_observable_list_fragment_error);
	TextView emptyTitleText = (TextView) v.findViewById(R.id.error_title);
	emptyTitleText.setText(R.string.lec_goods_list_empty_title);

	// These two run last because they write to the spinners and adapters created above.
	// setCategory also logs the resulting query ids.
	setCategory(attrs.requestCategory);
	setSortOrder(sortOrder);

	return v;
    }

    @Override
    public void startLoadingAnimation() {
        showProgress();
    }

    @Override
    public void endLoadingAnimation() {
        dismissProgress();
    }

    protected int getTabHeight() {
	return getResources().getDimensionPixelSize(R.dimen.header_tab_height);
    }

    /**
     * Clears the shown list before reloading, so rows in the old order don't linger while the
     * first page loads. It needs createView to have run, because setSortOrder touches the spinner.
     */
    public static void resetBySortOrder(SearchCategoryFilteredShopListFragment fragment, CategoryFilteredHelper.SortOrderType newSortOrder) {
	fragment.setSortOrder(newSortOrder);

	fragment.model.items.clear();
	fragment.adapter.notifyDataSetChanged();
	fragment.loadFirstPage();
    }

    /**
     * Same reset as resetBySortOrder but for a new category. The reload uses the new id pair
     * because setCategory writes attrs.requestCategory before loadFirstPage reads it.
     */
    public static void resetByCategory(SearchCategoryFilteredShopListFragment fragment, CategoryModel newCategory) {
	fragment.setCategory(newCategory);

	fragment.model.items.clear();
	fragment.adapter.notifyDataSetChanged();
	fragment.loadFirstPage();
    }

    /**
     * Keeps four copies of the sort in step: the field read by loadPage, the strategy used in
     * merges, the spinner label and the sort menu's selection.
     */
    private void setSortOrder(CategoryFilteredHelper.SortOrderType newSortOrder) {
	sortOrder = newSortOrder;
	mergeStrategy.sortOrder = newSortOrder;
	sortSpinner.setText(newSortOrder.getTextId(CategoryFilteredHelper.ObjectType.SHOP));
	sortAdapter.selectedSortOrder = newSortOrder;
    }

    private void setCategory(CategoryModel newCategory) {
	attrs.requestCategory = newCategory;
	
	// Non-navigable attrs lock the spinner on the fixed defaultSpinnerTitle. The request category
	// above is still updated.
	if (attrs.isNavigable) {
	    categorySpinner.setEnabled(true);
	    categorySpinner.setText(newCategory.name);
	    categoryAdapter.selectedCategory = newCategory;
	} else {
	    categorySpinner.setEnabled(false);
	    categorySpinner.setText(attrs.defaultSpinnerTitle);
	}

	LecLog.d("[SEARCH] getChildCategoryId()={0}, getParentCategoryId()={1}", getChildCategoryId(), getParentCategoryId());
    }

    @Override
    public void onRefresh() {
	loadFirstPage();
    }

    private void loadFirstPage() {
	// Uses start index "0" with REPLACE_ALL. loadMore sends PREVIOUS instead, and onListLoaded
	// treats the two types differently when updating hasMore.
	loadPage("0", ListMergeStrategy.ListReqType.REPLACE_ALL);
    }

    private void loadPage(String beginIndex, ListMergeStrategy.ListReqType reqType) {
	// Display categories are queried with the sort order's mappedCode, and other categories with
	// its plain code.
	String sortParam = attrs.isDisplayCategory ? sortOrder.mappedCode : sortOrder.code;
	// Query arguments go in this order: sort code, keyword, start index, page size 20, child
	// category id, parent category id. The result listener receives reqType along with this
	// fragment.
	DataProvider.query(new ApiAccess(),
			new ApiParam$Builder(ApiParam$Raw.SEARCH_SHOPS_IN_CATEGORY)
					    .setFragment(this)
					    .setEncodeQuery(sortParam,
							searchKeyword,
							beginIndex,
							"20",
							String.valueOf(getChildCategoryId()),
							String.valueOf(getParentCategoryId()))
					    .create(),
			new ShopListResultListener(this, getActivity(), this, reqType));
    }

    public static void reload(SearchCategoryFilteredShopListFragment fragment) {
	fragment.loadFirstPage();
    }

    public static void loadMore(SearchCategoryFilteredShopListFragment fragment) {
	// Skipped while the model is empty, so the end-of-list trigger can't page before a first page
	// exists. The start index is the item count: with 40 shops shown, the request begins at "40"
	// and asks for 20 more.
	if (fragment.model.isEmpty() == false) {
	    fragment.loadPage(String.valueOf(fragment.model.items.size()), ListMergeStrategy.ListReqType.PREVIOUS);
	}
    }

    public static void onListLoaded(SearchCategoryFilteredShopListFragment fragment, ShopListModel newModel, ListMergeStrategy.ListReqType reqType) {
	// The scroll position is marked before the merge and restored after the adapter refresh, so
	// merged rows don't make the visible content jump.
	ListScrollKeeper scrollKeeper = new ListScrollKeeper();
	scrollKeeper.mark(fragment.listView, fragment.adapter);
	ListMergeStrategy.MergeResult result = fragment.mergeStrategy.merge(newModel.items, reqType);
	fragment.adapter.notifyDataSetChanged();
	// hasMore is copied from the response only on a full update or a PREVIOUS request. Otherwise
	// the current value is kept.
	if (result.isFullyUpdated || (reqType == ListMergeStrategy.ListReqType.PREVIOUS)) {
	    fragment.model.hasMore = newModel.hasMore;
	}
	// Tells the list whether more data exists past its end.
	fragment.listView.setIsMoreDataExist(fragment.model.hasMore);
	scrollKeeper.restore(fragment.listView, fragment.adapter);

	// The empty view follows the model after merging, and a successful load always hides the error
	// view.
	boolean isListEmpty = fragment.model.isEmpty();
	fragment.emptyView.setVisibility(isListEmpty ? View.VISIBLE : View.GONE);
	fragment.setErrorViewVisible(false);
    }

    /**
     * Shows the full error view with a retry button only when nothing is on screen (adapter
     * missing or empty), and then returns true. When rows are showing, it leaves them in place and
     * returns false.
     */
    public boolean checkShowingErrorView(Exception e) {
	boolean handled;

	if (adapter == null || adapter.isEmpty()) {
	    handled = true;
	    String errorMessage = ExceptionHelper.getMessage(e);
	    ErrorViewHelper.setErrorViewWithButton(errorView, errorMessage,
		    R.string.lec_common_button_retry,
		    new ShopListRetryClickListener(this));
	    setErrorViewVisible(true);
	} else {
	    handled = false;
	}

	return handled;
    }

    protected void setErrorViewVisible(boolean visible) {
	errorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The static accessors below expose private views, adapters and state to code outside the
     * class.
     */
    public static DropdownSpinner getCategorySpinner(SearchCategoryFilteredShopListFragment fragment) {
	return fragment.categorySpinner;
    }


    public static SearchCategoryListAdapter getCategoryAdapter(SearchCategoryFilteredShopListFragment fragment) {
	return fragment.categoryAdapter;
    }

    public static CategoryAttrs getAttrs(SearchCategoryFilteredShopListFragment fragment) {
	return fragment.attrs;
    }

    public static DropdownSpinner getSortSpinner(SearchCategoryFilteredShopListFragment fragment) {
	return fragment.sortSpinner;
    }

    public static SearchSortOrderAdapter getSortAdapter(SearchCategoryFilteredShopListFragment fragment) {
	return fragment.sortAdapter;
    }

    /**
     * The child id is 0 for a root, an "all" entry or a depth-2 category, and the category's own
     * id otherwise. For example, a depth-3 category with id 305 and parentId 30 gives 305, while
     * the depth-2 category 30 gives 0.
     */
    private long getChildCategoryId() {
	return (CategoryHelper.isRootCategory(attrs.requestCategory) == true
		    || CategoryHelper.isAllCategory(attrs.requestCategory) == true
		    || attrs.requestCategory.depth == 2)
	    ? 0
	    : attrs.requestCategory.id;
    }

    /**
     * The parent id is 0 for a root; the own id for an "all" entry or depth 2; parentId otherwise.
     * So category 305 and category 30 both send parent 30, and a root sends 0 for both ids.
     */
    private long getParentCategoryId() {
	return CategoryHelper.isRootCategory(attrs.requestCategory)
		? 0
		: (CategoryHelper.isAllCategory(attrs.requestCategory) == true
			|| attrs.requestCategory.depth == 2)
		    ? attrs.requestCategory.id
		    : attrs.requestCategory.parentId;
    }

    public static CategoryFilteredHelper.SortOrderType getSortOrder(SearchCategoryFilteredShopListFragment fragment) {
	return fragment.sortOrder;
    }

    public static LecObservableListViewEx getListView(SearchCategoryFilteredShopListFragment fragment) {
	return fragment.listView;
    }

    public static SwipeRefreshLayoutRe getRefreshLayout(SearchCategoryFilteredShopListFragment fragment) {
	return fragment.refreshLayout;
    }

    @Override
    public Scrollable getScrollable() {
        return listView;
    }

    @Override
    public boolean shouldOverrideOptionsMenu() {
	return false;
    }
}
