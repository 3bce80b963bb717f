/*
 * Item-list tab of the category screen. It takes a CategoryAttrs and a sort order from its
 * arguments, adds list headers with category and sort spinners, and adds a banner for display
 * categories. It loads pages of goods whose request is built from attrs.requestCategory and
 * sortOrder. Static accessors let the listener classes reach the spinners, adapters and state.
 * setSortOrder and setCategory change the query, clear the list and reload from the top. Older
 * pages are fetched using the last item's key for the current sort.
 */
package com.linecorp.lineec.android.app.fragment.category;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper.SortOrderType;
import com.linecorp.lineec.android.app.fragment.goods.GoodsListFragment;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.app.OnFragmentTabCallbackListener;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.controller.category.CategoryBannerController;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.helper.CategoryHelper;
import com.linecorp.lineec.android.helper.EmptyViewHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.view.DropdownSpinner;

import unnamed.CategoryGoodsCategoryMenuListener;
import unnamed.CategoryGoodsCloseListener;
import unnamed.CategoryGoodsSortMenuListener;
import unnamed.CategoryListAdapter;
import unnamed.SortOrderAdapter;
import unnamed.SortOrderMergeStrategy;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public class CategoryFilteredGoodsListFragment extends GoodsListFragment implements ShopObservableCallbacks,
        SwipeRefreshLayoutRe.OnRefreshListener {
    public static final String TAG = CategoryFilteredGoodsListFragment.class.getSimpleName();

    private LecImageDrawableFactory drawableFactory;

    private View listContainer;

    private DropdownSpinner categorySpinner;

    private DropdownSpinner sortSpinner;

    // attrs of category
    private CategoryAttrs attrs;

    private CategoryListAdapter navigationAdapter;

    private SortOrderAdapter sortAdapter;

    private SortOrderType sortOrder;

    private CategoryBannerController bannerController;

    /**
     * RISING is the sort order until restoreParam or restoreInstanceState replaces it.
     */
    public CategoryFilteredGoodsListFragment() {
        sortOrder = SortOrderType.RISING;
    }

    public static DropdownSpinner getCategorySpinner(CategoryFilteredGoodsListFragment fragment) {
        return fragment.categorySpinner;
    }

    /**
     * Clearing the items and notifying the adapter before requestLatest means results for the new
     * order start from an empty list, not merged into the old one.
     */
    public static void setSortOrder(CategoryFilteredGoodsListFragment fragment, SortOrderType type) {
        fragment.applySortOrder(type);
        fragment.goodsList.items.clear();
        fragment.listAdapter.notifyDataSetChanged();
        fragment.requestLatest();
    }

    /**
     * Same sequence as setSortOrder, but for a new request category; attrs.requestCategory is
     * updated inside applyCategory.
     */
    public static void setCategory(CategoryFilteredGoodsListFragment fragment, CategoryModel category) {
        fragment.applyCategory(category);
        fragment.goodsList.items.clear();
        fragment.listAdapter.notifyDataSetChanged();
        fragment.requestLatest();
    }

    public static CategoryListAdapter getNavigationAdapter(CategoryFilteredGoodsListFragment fragment) {
        return fragment.navigationAdapter;
    }

    public static CategoryAttrs getAttrs(CategoryFilteredGoodsListFragment fragment) {
        return fragment.attrs;
    }

    public static DropdownSpinner getSortSpinner(CategoryFilteredGoodsListFragment fragment) {
        return fragment.sortSpinner;
    }

    public static SortOrderAdapter getSortAdapter(CategoryFilteredGoodsListFragment fragment) {
        return fragment.sortAdapter;
    }

    public static SortOrderType getSortOrder(CategoryFilteredGoodsListFragment fragment) {
        return fragment.sortOrder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The merge strategy is bound to the item list and the current sort order, so
        // applySortOrder must rebuild it whenever the order changes.
        listMergeStrategy = new SortOrderMergeStrategy(goodsList.items, sortOrder);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The parent fragment is told about this tab only when it implements
        // OnFragmentTabCallbackListener.
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof OnFragmentTabCallbackListener) {
            ((OnFragmentTabCallbackListener) fragment).onFragmentTabInstantiated(this);
        }
    }

    @Override
    public void restoreParam(Bundle params) {
        attrs = params.getParcelable("categoryAttr");
        // Reads the sort order passed by the host; the host passes it only to the tab its
        // objectType selected.
        sortOrder = SortOrderType.typeOf(params.getString("sortOrderType"));
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.createView(inflater, container, savedInstanceState);

        listContainer = contentView.findViewById(R.id.goodsList_listContainer);

        EmptyViewHelper.setEmptyViewWithButton(emptyView, R.string.all_item_empty, R.string.all_back,
                new CategoryGoodsCloseListener(this));

        // Both calls use spinners and adapters created in addHeaderView, so they must come after
        // the header exists; applyCategory also needs attrs to be set.
        applySortOrder(sortOrder);
        applyCategory(attrs.requestCategory);

        return contentView;
    }

    @Override
    public void addHeaderView(ListView listView) {

        // A blank 48dp-high header is added first, above the spinner header, so it sits at the
        // very top of the list.
        LinearLayout spinnerHeaderContainerView = new LinearLayout(getActivity());
        spinnerHeaderContainerView.setLayoutParams(new AbsListView.LayoutParams(0, ImageUtils
                .dipsToPixels(48)));
        listView.addHeaderView(spinnerHeaderContainerView);

        View headerView = View.inflate(getActivity(), R.layout.category_filtered_header, null);

        categorySpinner = (DropdownSpinner) headerView.findViewById(R.id.category_filtered_header_category);
        sortSpinner = (DropdownSpinner) headerView.findViewById(R.id.category_filtered_header_sort);

        // category
        navigationAdapter = new CategoryListAdapter(getActivity(), CategoryFilteredHelper.ObjectType.GOODS,
                attrs.navigableItems);
        categorySpinner.setOnClickListener(new CategoryGoodsCategoryMenuListener(this));

        // sort
        sortAdapter = new SortOrderAdapter(getActivity(), CategoryFilteredHelper.ObjectType.GOODS);
        sortSpinner.setOnClickListener(new CategoryGoodsSortMenuListener(this));

        listView.addHeaderView(headerView);

        // if it is a display category, the banner is shown
        if (attrs.isDisplayCategory) {
            bannerController = new CategoryBannerController(getActivity(), drawableFactory);
            View bannerView = bannerController.createHeaderView(attrs);
            listView.addHeaderView(bannerView);
        }
    }

    @Override
    public void initDrawableFactory() {
        super.initDrawableFactory();

        // The banner controller uses this factory, and manageDrawableFactory registers it with the
        // base class.
        drawableFactory = new LecImageDrawableFactory(getActivity());
        manageDrawableFactory(drawableFactory);
    }

    private void applySortOrder(SortOrderType sortOrder) {
        // Updates the field, the merge strategy, the spinner label and the adapter's selection
        // together, so all four always agree.
        this.sortOrder = sortOrder;
        listMergeStrategy = new SortOrderMergeStrategy(goodsList.items, this.sortOrder);

        sortSpinner.setText(getActivity().getString(sortOrder.getTextId(CategoryFilteredHelper.ObjectType.GOODS)));
        sortAdapter.selectedSortOrder = sortOrder;
    }

    private void applyCategory(CategoryModel category) {
        // The new category is stored in attrs, which saveInstanceState saves, so the choice
        // survives a restore.
        attrs.requestCategory = category;

        // glue of category to spinner
        if (attrs.isNavigable) {
            // A navigable spinner shows and selects the chosen category. A fixed one is disabled
            // and shows defaultSpinnerTitle, whatever category is requested.
            categorySpinner.setEnabled(true);
            categorySpinner.setText(category.name);
            navigationAdapter.selectedCategory = category;
        } else {
            categorySpinner.setEnabled(false);
            categorySpinner.setText(attrs.defaultSpinnerTitle);
        }

        // debug log
        long childId = (CategoryHelper.isRootCategory(attrs.requestCategory) || CategoryHelper
                .isAllCategory(attrs.requestCategory) || attrs.requestCategory.depth == 2) ? 0
                : attrs.requestCategory.id;
        // Values used only for the debug log. childId is 0 for root, "all" or depth-2 categories,
        // and the category's own id otherwise. parentId is 0 for root, the own id for "all" or
        // depth 2, and parentId otherwise. For example, a depth-3 category with id 30 and parent 3
        // logs 30 and 3, while a depth-2 category with id 3 logs 0 and 3.
        long parentId = CategoryHelper.isRootCategory(attrs.requestCategory) ? 0 : (CategoryHelper
                .isAllCategory(attrs.requestCategory) || attrs.requestCategory.depth == 2) ? attrs.requestCategory.id
                : attrs.requestCategory.parentId;

        LecLog.d("[SEARCH] getChildCategoryId()={0}, getParentCategoryId()={1}", childId, parentId);
    }

    @Override
    public void saveInstanceState(Bundle output) {
        // Saves attrs, including any category picked through applyCategory, and the current sort
        // order.
        output.putParcelable("categoryAttr", attrs);
        output.putSerializable("sortOrder", sortOrder);
    }

    @Override
    public void restore() {
        super.restore();

        // Refreshes the banner from the current attrs, only when one was created.
        if (bannerController != null) {
            bannerController.update(attrs);
        }
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        attrs = savedInstanceState.getParcelable("categoryAttr");
        sortOrder = (SortOrderType) savedInstanceState.getSerializable("sortOrder");
    }

    /** {@inheritDoc} */
    @Override
    public int getLayoutId() {
        return R.layout.category_filtered_list;
    }

    @Override
    public void requestLatest() {
        // pi "0" with id 0 asks for the newest page.
        String pi = "0";
        long id = 0;
        requestGoodsList(pi, id, ListMergeStrategy.ListReqType.LATEST);
    }

    @Override
    public void requestPrevious() {

        // With no items there is no cursor, so nothing is requested.
        if (!goodsList.isEmpty()) {
            GoodsModel last = goodsList.items.get(goodsList.items.size() - 1);
            String pi;
            long id;
            // The cursor is the last item's id plus the sort key for the current order: pi for
            // HOT, risingPi for RISING, and the creation value for any other order. For example,
            // under HOT a last item with pi 120 and id 55 yields cursor "120" and 55.
            if (sortOrder == SortOrderType.HOT) {
                pi = String.valueOf(last.pi);
                id = last.id;
            } else if (sortOrder == SortOrderType.RISING) {
                pi = String.valueOf(last.risingPi);
                id = last.id;
            } else {
                pi = String.valueOf(last.created);
                id = last.id;
            }

            requestGoodsList(pi, id, ListMergeStrategy.ListReqType.PREVIOUS);
        }
    }

    @Override
    public ApiParam getApiParam(String pi, long id, int count, DirectionType direction) {

        // Page size is 20, or 21 with a three-column grid; 21 is a multiple of 3, so a full page
        // ends on a complete row.
        int requestCount = 20;
        if (ApplicationKeeper.getApplication().getResources().getInteger(R.integer.num_columns) == 3) {
            requestCount = 21;
        }

        // Both requests put the request category id and sort code in the path. The
        // display-category request also adds the display category's id as an extra query value.
        if (attrs.isDisplayCategory) {
            return new ApiParam$Builder(ApiParam$Raw.GET_GOODS_IN_DISPLAY_CATEGORY)
                    .setFragment(this)
                    .setPath(String.valueOf(attrs.requestCategory.id), sortOrder.code)
                    .setQuery(pi, String.valueOf(id), String.valueOf(requestCount), direction.getCode(),
                            String.valueOf(attrs.displayCategory.id)).create();
        } else {
            return new ApiParam$Builder(ApiParam$Raw.GET_GOODS_IN_CATEGORY).setFragment(this)
                    .setPath(String.valueOf(attrs.requestCategory.id), sortOrder.code)
                    .setQuery(pi, String.valueOf(id), String.valueOf(requestCount), direction.getCode())
                    .create();
        }
    }

    @Override
    public Scrollable getScrollable() {
        // The list view is the scrollable exposed to the observable scroll callbacks.
        return listView;
    }
}
