/*
 * Hosts the three search-result tabs (all, items, shops) for one keyword inside a pager-nested
 * fragment. From the incoming category it builds two sets of category attributes: one shared by
 * the unified and goods tabs, and one for the shop tab. Each set fixes which category is requested
 * and whether its spinner can change it. buildTabs passes these to the tabs in bundles. Tab
 * selections and created tab views are forwarded to an observable controller built in createView,
 * and every tab switch after the first is click-logged.
 */
package com.linecorp.lineec.android.app.fragment.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.category.CategoryAccessible;
import com.linecorp.lineec.android.app.activity.search.SearchHistoryFragmentActivity$Mode;
import com.linecorp.lineec.android.app.fragment.category.CategoryAttrs;
import com.linecorp.lineec.android.base.app.PagerNestedFragment;
import com.linecorp.lineec.android.controller.observable.LecObservableController;
import com.linecorp.lineec.android.data.model.category.CategoryGroupModel;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.data.model.category.CategoryWithCountModel;
import com.linecorp.lineec.android.framework.account.HandshakeInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.CategoryHelper;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import java.util.ArrayList;

public class SearchFragment extends PagerNestedFragment implements CategoryAccessible {

    public static final String TAG = SearchFragment.class.getSimpleName();
    private static final LecLog.Loggable logger = LecLog.newLogger(TAG);

    private int tabIndex;
    /**
     * listAttrs feeds the unified and goods tabs, and shopAttrs feeds the shop tab. Both are built
     * in restoreParam from category.
     */
    private CategoryAttrs listAttrs, shopAttrs;
    private ArrayList<CategoryWithCountModel> categoryCounts;
    /**
     * The category passed in, kept as given. getCategoryModel returns this rather than either
     * attrs' request category.
     */
    private CategoryModel category;
    private SearchHistoryFragmentActivity$Mode mode;
    private String searchKeyword;
    private String title;
    private long shopId;
    
    private LecObservableController observableController;
    
    /**
     * Stays false until the first selectTab call, which is therefore never click-logged.
     */
    private boolean tabSelectedOnce;
    
    @Override
    protected void restoreParam(Bundle args) {
        // Both attrs are created fresh even when category is null. In that case they keep their
        // defaults and title stays unset.
        category = args.getParcelable("category");

        listAttrs = new CategoryAttrs();
        shopAttrs = new CategoryAttrs();

        if (category != null) {
            // For a display category, the parent group is found in two steps: locate the display
            // group containing the category, then look up that group's id in the list that
            // includes "all" entries.
            if (CategoryHelper.isDisplayCategory(category) == true) {
            	title = category.name;
            	CategoryGroupModel parent = CategoryHelper.findCategoryGroupInList(CategoryHelper.findGroupContains(category, HandshakeInfoHolder.getCategoryGroupListWithDisplayCategories()).category.id, HandshakeInfoHolder.getCategoryGroupModelListWithAll());
            	
            	listAttrs.isDisplayCategory = true;
                listAttrs.displayCategory = category;
                
                shopAttrs.isDisplayCategory = true;
                shopAttrs.displayCategory = category;
                
                // At depth 3, the list tabs browse the parent group's items starting from the
                // first one, while the shop tab stays fixed on the category. At other depths, the
                // list tabs are fixed on the group's own category.
                if (category.depth == 3) {
                    listAttrs.isNavigable = true;
                    listAttrs.navigableItems = parent.items;
                    listAttrs.requestCategory = parent.items.get(0);
                    
                    shopAttrs.isNavigable = false;
                    shopAttrs.defaultSpinnerTitle = category.name;
                    shopAttrs.requestCategory = category;
                } else {
                    listAttrs.isNavigable = false;
                    listAttrs.defaultSpinnerTitle = category.name;
                    listAttrs.requestCategory = parent.category;
                    
                    shopAttrs.isNavigable = false;
                    shopAttrs.defaultSpinnerTitle = category.name;
                    shopAttrs.requestCategory = category;
                }
            } else if (CategoryHelper.isRootCategory(category) == true) {
            	title = category.name;
            	CategoryGroupModel g = CategoryHelper.findCategoryGroupInList(category.id, CategoryHelper.getCategoryGroupListWithAll());

                listAttrs.isNavigable = true;
                listAttrs.navigableItems = g.items;
                listAttrs.requestCategory = g.items.get(0);

                shopAttrs.isNavigable = true;
                shopAttrs.navigableItems = g.items;
                shopAttrs.requestCategory = g.items.get(0);
            } else if (category.depth == 2) {
            	title = category.name;
            	CategoryGroupModel g = CategoryHelper.findCategoryGroupInList(category.id, CategoryHelper.getCategoryGroupListWithAll());

                listAttrs.isNavigable = true;
                listAttrs.navigableItems = g.items;
                listAttrs.requestCategory = g.items.get(0);

                shopAttrs.isNavigable = false;
                shopAttrs.defaultSpinnerTitle = g.category.name;
                shopAttrs.requestCategory = g.category;
            } else {
            	CategoryGroupModel g = CategoryHelper.getParentGroupWithAll(category);

                listAttrs.isNavigable = true;
                listAttrs.navigableItems = CategoryHelper.getParentGroupWithAll(category).items;
                listAttrs.requestCategory = category;

                shopAttrs.isNavigable = false;
                shopAttrs.defaultSpinnerTitle = g.category.name;
                shopAttrs.requestCategory = g.category;
                
                title = g.category.name;
            }
        }

        tabIndex = args.getInt("tabIndex");
        categoryCounts = args.getParcelableArrayList("categoryWithCount");
        // mode travels as its ordinal and is rebuilt by indexing values(). An int outside the
        // range throws ArrayIndexOutOfBoundsException.
        mode = SearchHistoryFragmentActivity$Mode.values()[args.getInt("mode")];
        searchKeyword = args.getString("searchKeyword");
        shopId = args.getLong("shopId");
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        // category is written only when present, and a missing key reads back as null.
        if (category != null) {
            outState.putParcelable("category", category);
        }

        outState.putInt("tabIndex", tabIndex);
        outState.putParcelableArrayList("categoryWithCount", categoryCounts);
        outState.putInt("mode", mode.ordinal());
        outState.putString("searchKeyword", searchKeyword);
        outState.putLong("shopId", shopId);
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    	// A failure reading category is printed and swallowed, leaving category as it was, so the
    	// remaining fields still restore.
    	try {
            category = savedInstanceState.getParcelable("category");
    	} catch (Exception e) {
            e.printStackTrace();
    	}
        tabIndex = savedInstanceState.getInt("tabIndex");
        categoryCounts = savedInstanceState.getParcelableArrayList("categoryWithCount");
        mode = SearchHistoryFragmentActivity$Mode.values()[savedInstanceState.getInt("mode")];
        searchKeyword = savedInstanceState.getString("searchKeyword");
        shopId = savedInstanceState.getLong("shopId");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search, null);
        
        // When opened from a shop or a shop search, the tab bar is hidden.
        if (mode == SearchHistoryFragmentActivity$Mode.FROM_SHOP || mode == SearchHistoryFragmentActivity$Mode.FROM_SHOP_SEARCH) {
        	v.findViewById(R.id.search_history_tab_bar).setVisibility(View.GONE);
        }
        
        View tabContentHolder = v.findViewById(R.id.search_history_fragment_tab_content_mask);
        int positionOffset = getResources().getDimensionPixelSize(R.dimen.header_tab_height);
        // The controller is built over the tab content area with an offset of one tab-bar height.
        observableController = new LecObservableController(getActivity(), tabContentHolder, 0, positionOffset);
        return v;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	// Selects the saved tab once the view exists.
    	getTabBarController().setSelected(tabIndex);
    }

    @Override
    public void buildTabs() {
        // The unified and goods tabs share listAttrs. Only the goods tab also receives the
        // per-category counts and shopId.
        Bundle unifiedBundle = new Bundle();
        unifiedBundle.putParcelable("categoryAttr", listAttrs);
        unifiedBundle.putString("searchKeyword", searchKeyword);
        unifiedBundle.putInt("mode", mode.ordinal());
        addTab(SearchFragment$TabType.UNIIFIED.tag, SearchFragment$TabType.UNIIFIED.klass, R.id.tab0, unifiedBundle);

        Bundle goodsBundle = new Bundle();
        goodsBundle.putParcelable("categoryAttr", listAttrs);
        goodsBundle.putParcelableArrayList("categoryWithCount", categoryCounts); //include all counts in list fragment
        goodsBundle.putInt("mode", mode.ordinal());
        goodsBundle.putString("searchKeyword", searchKeyword);
        goodsBundle.putLong("shopId", shopId);
        addTab(SearchFragment$TabType.GOODS.tag, SearchFragment$TabType.GOODS.klass, R.id.tab1, goodsBundle);

        Bundle shopBundle = new Bundle();
        // The keys "categoryAttr" and "searchKeyword" match what
        // SearchCategoryFilteredShopListFragment.restoreParam reads. The other entries are not
        // read there.
        shopBundle.putParcelable("categoryAttr", shopAttrs);
        shopBundle.putLong("shopId", shopId);
        shopBundle.putString("searchKeyword", searchKeyword);
        shopBundle.putInt("mode", mode.ordinal());
        addTab(SearchFragment$TabType.SHOP.tag, SearchFragment$TabType.SHOP.klass, R.id.tab2, shopBundle);
    }

    @Override
    public void selectTab(int index) {
		super.selectTab(index);
        // Index 0 logs "alltab", 1 logs "itemstab", and any other index logs "shopstab". The last
        // argument says whether shopId equals getMyShop()'s id.
        if(tabSelectedOnce) {
        	String tabName;
            switch (index) {
            case 0:
            	tabName = "alltab";
            	break;
            case 1:
            	tabName = "itemstab";
            	break;
            default:
            	tabName = "shopstab";
            	break;
            }
            ClickLogger.click("searchresults", "tab", tabName, (this.shopId == StaticInfoHolder.getMyShop().id));
        }
        tabSelectedOnce = true;
        // observableController is null until createView builds it, so selections made earlier skip
        // it.
        if(observableController != null) {
	    	observableController.selectTab(index);
        }
    }

    @Override
    public boolean shouldOverrideOptionsMenu() {
        return false;
    }
    
    @Override
    public void onFragmentTabViewCreated(Fragment tabFragment) {
    	super.onFragmentTabViewCreated(tabFragment);
    	
    	// Matches by exact class equality, so a subclass of a tab fragment finds no entry. The
    	// matching constant's ordinal is passed as the tab position.
    	for (SearchFragment$TabType tabType : SearchFragment$TabType.values()) {
    		if (tabFragment.getClass().equals(tabType.klass)) {
    	    	if(observableController != null) {
    	    		observableController.setOnFragmentTabViewCreated(tabType.ordinal(), tabFragment);
    	    	}
    	    	break;
    		}
    	}
    }
    
    @Override
	public void onSameTabSelected(int position, String tag) {
    	if(observableController != null) {
    		observableController.onSameTabSelected(position);
    	}
	}
    
    @Override
    public CategoryModel getCategoryModel() {
    	return category;
    }

    public void selectTabFromOther(int position) {
    	// Switches tabs through the tab bar controller, the same way onViewCreated selects the
    	// saved tab.
    	getTabBarController().setSelected(position);
    }
}
