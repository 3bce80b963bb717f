/*
 * Hosts the two pager tabs of a category screen, one for items and one for shops. restoreParam
 * reads the category, object type and sort order from the arguments and builds one CategoryAttrs
 * per tab. The settings depend on the kind of category: display category, root, depth 2, or
 * anything else. buildTabs parcels each CategoryAttrs into its tab's arguments. onViewCreated
 * applies the title and theme and selects the starting tab. Tab selection, repeat taps and tab
 * view creation are forwarded to the LecObservableController built in createView.
 */
package com.linecorp.lineec.android.app.fragment.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.category.CategoryAccessible;
import com.linecorp.lineec.android.base.app.PagerNestedFragment;
import com.linecorp.lineec.android.controller.observable.LecObservableController;
import com.linecorp.lineec.android.data.model.category.CategoryGroupModel;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.framework.account.HandshakeInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.CategoryHelper;
import com.linecorp.lineec.android.helper.ThemeHelper;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;
import com.nhncorp.nelo2.android.NeloLog;

public class CategoryFilteredFragment extends PagerNestedFragment implements CategoryAccessible {

    public static final String TAG = CategoryFilteredFragment.class.getSimpleName();

    /**
     * Lets selectTab skip click logging and controller forwarding for the first selection only.
     */
    private boolean initialSelectionDone;

    private LecObservableController observableController;

    private CategoryModel category;

    private TabType tabType;

    /**
     * Sort order handed only to the tab matching tabType in buildTabs.
     */
    private CategoryFilteredHelper.SortOrderType sortOrderType;

    /**
     * Settings for the item tab, filled in restoreParam.
     */
    private CategoryAttrs goodsAttrs;

    /**
     * Settings for the shop tab, filled in restoreParam.
     */
    private CategoryAttrs shopAttrs;

    /**
     * アクションバーに表示するタイトル。
     */
    private String title;

    @Override
    protected void restoreParam(Bundle args) {
        if (args != null) {
            category = args.getParcelable("category");
            // An objectType of GOODS maps to the ITEM tab; any other value, including an
            // unrecognised one, maps to SHOP.
            CategoryFilteredHelper.ObjectType objectType = CategoryFilteredHelper.ObjectType.typeOf(args
                    .getString("objectType"));
            tabType = TabType.typeOf(objectType);

            sortOrderType = CategoryFilteredHelper.SortOrderType.typeOf(args.getString("sortOrderType"));

            // Both CategoryAttrs are created before the category check, so with a null category
            // the tabs still get default settings; they stay null only when args is null.
            goodsAttrs = new CategoryAttrs();
            shopAttrs = new CategoryAttrs();

            if (category != null) {

                // Display-category branch: the spinner's item list comes from the group that holds
                // this category, looked up again by that group's category id in the list that
                // includes the "all" entries.
                if (CategoryHelper.isDisplayCategory(category)) {
                    // 表示カテゴリの場合

                    // カテゴリスピナー用サブカテゴリ一覧の取得
                    CategoryGroupModel group = CategoryHelper.findGroupContains(category,
                            HandshakeInfoHolder.getCategoryGroupListWithDisplayCategories());
                    CategoryGroupModel categoryGroupModel = CategoryHelper.findCategoryGroupInList(group.category.id,
                            HandshakeInfoHolder.getCategoryGroupModelListWithAll());
                    // depth[level] is the following.
                    // 1 : 全カテゴリ
                    // 2 : カテゴリ画面
                    // 3 : 表示カテゴリ画面
                    title = category.name;

                    // アイテムタブの初期設定
                    goodsAttrs.isDisplayCategory = true;
                    // Both tabs carry the display category, which the item tab uses for its banner
                    // and extra query value.
                    goodsAttrs.displayCategory = category;

                    // ショップタブの初期設定
                    shopAttrs.isDisplayCategory = true;
                    shopAttrs.displayCategory = category;

                    // 表示カテゴリ（depth == 3）の場合
                    if (category.depth == 3) {
                        // アイテムタブに、カテゴリスピナーを表示する
                        goodsAttrs.isNavigable = true;
                        // At depth 3 the item tab's spinner lists the group's items, and the first
                        // item, index 0, becomes the requested category.
                        goodsAttrs.navigableItems = categoryGroupModel.items;

                        // リクエストで利用するカテゴリを設定する
                        goodsAttrs.requestCategory = categoryGroupModel.items.get(0);
                    } else {
                        // アイテムタブに、カテゴリスピナーを非表示にする
                        CategoryModel parentCategory = CategoryHelper.findCategoryById(category.parentId);
                        // Below or above depth 3 the spinner is disabled and shows the category
                        // name; the request goes to the parent category, or to the group's
                        // category when no parent is found.
                        goodsAttrs.isNavigable = false;
                        goodsAttrs.defaultSpinnerTitle = category.name;

                        // リクエストで利用するカテゴリを設定する
                        goodsAttrs.requestCategory = (parentCategory != null) ? parentCategory
                                : categoryGroupModel.category;
                    }

                    // ショップタブでは常にリクエストで利用するカテゴリを設定する
                    shopAttrs.isNavigable = false;
                    // The shop tab of a display category always has a fixed spinner and requests
                    // the display category itself.
                    shopAttrs.defaultSpinnerTitle = category.name;
                    shopAttrs.requestCategory = category;
                } else if (CategoryHelper.isRootCategory(category)) {
                    // 全カテゴリの場合

                    // カテゴリスピナー用サブカテゴリ一覧の取得
                    CategoryGroupModel categoryGroupModel = CategoryHelper.findCategoryGroupInList(category.id,
                            CategoryHelper.getCategoryGroupListWithAll());

                    // depth[level] is the following.
                    // 1 : 全カテゴリ
                    // 2 : カテゴリ画面
                    // 3 : 表示カテゴリ画面
                    title = category.name;

                    // アイテムタブの初期設定
                    goodsAttrs.isNavigable = true;
                    // For the root category both tabs share the same navigable list and both start
                    // on its first item.
                    goodsAttrs.navigableItems = categoryGroupModel.items;

                    // リクエストで利用するカテゴリを設定する
                    // 全カテゴリでは、アイテム・ショップタブ共にリクエストで利用するカテゴリを「すべての・・・」をデフォルトで設定する
                    goodsAttrs.requestCategory = categoryGroupModel.items.get(0);

                    // ショップタブの初期設定
                    shopAttrs.isNavigable = true;
                    shopAttrs.navigableItems = categoryGroupModel.items;

                    // リクエストで利用するカテゴリを設定する
                    // 全カテゴリでは、アイテム・ショップタブ共にリクエストで利用するカテゴリを「すべての・・・」をデフォルトで設定する
                    shopAttrs.requestCategory = categoryGroupModel.items.get(0);
                } else if (category.depth == 2) {
                    // depth[level] is the following.
                    // 1 : 全カテゴリ
                    // 2 : カテゴリ画面
                    // 3 : 表示カテゴリ画面
                    title = category.name;

                    // カテゴリスピナー用サブカテゴリ一覧の取得
                    CategoryGroupModel categoryGroupModel = CategoryHelper.findCategoryGroupInList(category.id,
                            CategoryHelper.getCategoryGroupListWithAll());

                    // アイテムタブの初期設定
                    goodsAttrs.isNavigable = true;
                    // At depth 2 only the item tab can switch subcategories, starting from the
                    // first item; the shop tab is fixed to the group's own category.
                    goodsAttrs.navigableItems = categoryGroupModel.items;

                    // リクエストで利用するカテゴリを設定する
                    goodsAttrs.requestCategory = categoryGroupModel.items.get(0);

                    // ショップタブの初期設定
                    shopAttrs.isNavigable = false;
                    // The disabled shop spinner shows the group category's name, and that category
                    // is what the shop tab requests.
                    shopAttrs.defaultSpinnerTitle = categoryGroupModel.category.name;

                    // リクエストで利用するカテゴリを設定する
                    shopAttrs.requestCategory = categoryGroupModel.category;

                } else {
                    // カテゴリスピナー用サブカテゴリ一覧の取得
                    CategoryGroupModel categoryGroupModel = CategoryHelper.getParentGroupWithAll(category);

                    // アイテムタブの初期設定
                    goodsAttrs.isNavigable = true;
                    // For any other category the item tab requests the category itself, with its
                    // parent group's items in the spinner. The shop tab and the title both use the
                    // parent group's category.
                    goodsAttrs.navigableItems = CategoryHelper.getParentGroupWithAll(category).items;

                    // リクエストで利用するカテゴリを設定する
                    goodsAttrs.requestCategory = category;

                    // ショップタブの初期設定
                    shopAttrs.isNavigable = false;
                    shopAttrs.defaultSpinnerTitle = categoryGroupModel.category.name;

                    // リクエストで利用するカテゴリを設定する
                    shopAttrs.requestCategory = categoryGroupModel.category;

                    // depth[level] is the following.
                    // 1 : 全カテゴリ
                    // 2 : カテゴリ画面
                    // 3 : 表示カテゴリ画面
                    title = categoryGroupModel.category.name;
                }
            }
        }
    }

    @Override
    public void buildTabs() {
        // Each tab receives its CategoryAttrs under "categoryAttr"; only the tab chosen by
        // objectType also receives "sortOrderType".
        Bundle goodsArgs = new Bundle();
        goodsArgs.putParcelable("categoryAttr", goodsAttrs);
        if (tabType == TabType.ITEM) {
            goodsArgs.putString("sortOrderType", sortOrderType.code);
        }
        // ITEM is added before SHOP, so tab indexes equal TabType ordinals. selectTab,
        // onViewCreated and onFragmentTabViewCreated compare against ordinal(), so changing this
        // order breaks them.
        addTabForType(TabType.ITEM, goodsArgs);

        Bundle shopsArgs = new Bundle();
        shopsArgs.putParcelable("categoryAttr", shopAttrs);
        if (tabType == TabType.SHOP) {
            shopsArgs.putString("sortOrderType", sortOrderType.code);
        }
        addTabForType(TabType.SHOP, shopsArgs);
    }

    @Override
    public void selectTab(int index) {
        // The superclass handles selection first. The first call, the initial selection, then
        // returns early, so only later user-driven changes are logged and forwarded.
        super.selectTab(index);

        if (!initialSelectionDone) {
            initialSelectionDone = true;
            return;
        }

        if (TabType.ITEM.ordinal() == index) {
            ClickLogger.click("categoryend", "tab", "itemstab");
        } else if (TabType.SHOP.ordinal() == index) {
            ClickLogger.click("categoryend", "tab", "shopstab");
        }

        // The controller is null until createView has run.
        if (observableController != null) {
            observableController.selectTab(index);
        }
    }

    private void addTabForType(TabType tabType, Bundle args) {
        addTab(tabType.tag, tabType.fragmentClass, tabType.titleResId, args);
    }

    @Override
    protected void saveInstanceState(Bundle output) {
        // Only the category is saved; a null category is simply not stored.
        if (category != null) {
            output.putParcelable("category", category);
        }
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        // Any exception while reading the saved category is printed, and the field keeps its
        // previous value.
        try {
            category = savedInstanceState.getParcelable("category");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.category_filtered, null);

        View tabArea = contentView.findViewById(R.id.pager_tabBar);
        int tabHeight = getResources().getDimensionPixelSize(R.dimen.pager_tabBar_height);
        // The controller is given the tab bar view and its pixel height, read from the dimension
        // resource.
        observableController = new LecObservableController(getActivity(), tabArea, 0, tabHeight);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The themed overlay is used only for a display category whose theme has a non-empty
        // background colour.
        boolean needOverlay = CategoryHelper.isDisplayCategory(category)
                && TextUtils.isEmpty(category.theme.bgColor) == false;

        // set title
        if (title == null) {
            // this is unexpected
            String whereMsg = CategoryFilteredFragment.this.getClass().getSimpleName() + ".setTheme()";
            // A null title means restoreParam set none, for example because args or category was
            // null. A warning is logged and the title is left unchanged, but the base theme below
            // is still applied.
            if (category == null) {
                NeloLog.warn("InvalidCategory", "category is null", whereMsg);
            } else {
                NeloLog.warn("InvalidCategory", "category.title is null\n" + category.toString(), whereMsg);
            }
        } else {
            ThemeHelper.setTitleWithTheme(getActivity(), needOverlay, title);
        }
        ThemeHelper.setBaseTheme(getActivity(), needOverlay);
        // With the overlay, the action bar background takes the theme's colour string as parsed by
        // UIUtils.
        if (needOverlay) {
            ActionBarHelper.setBackgroundColor(getActivity(),
                    UIUtils.parsePlaceholderColor(category.theme.bgColor));
        }

        // The starting tab from objectType is selected only on first creation; after a restore the
        // saved selection is kept.
        if (savedInstanceState == null) {
            getTabBarController().setSelected(tabType.ordinal());
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The category menu item is hidden for display categories and shown otherwise.
        actionViewController.setMenuItemVisible(R.id.menu_category, !CategoryHelper.isDisplayCategory(category));
    }

    @Override
    public void onFragmentTabViewCreated(Fragment fragment) {
        super.onFragmentTabViewCreated(fragment);
        // The created fragment is matched to its tab by exact class, so a subclass of a tab
        // fragment would not be matched or forwarded.
        for (TabType tabType : TabType.values()) {
            if (fragment.getClass().equals(tabType.fragmentClass)) {
                if (observableController != null) {
                    observableController.setOnFragmentTabViewCreated(tabType.ordinal(), fragment);
                }
                break;
            }
        }
    }

    @Override
    public CategoryModel getCategoryModel() {
        return category;
    }

    @Override
    public void onSameTabSelected(int index, String tag) {
        if (observableController != null) {
            observableController.onSameTabSelected(index);
        }
    }

    /**
     * Declaration order defines each tab's ordinal, which is also its pager index.
     */
    public enum TabType {

        ITEM(CategoryFilteredGoodsListFragment.TAG, CategoryFilteredGoodsListFragment.class,
                R.string.tabs_page_indicator_item),
        SHOP(CategoryFilteredShopListFragment.TAG, CategoryFilteredShopListFragment.class,
                R.string.tabs_page_indicator_shop),;

        String tag;
        Class<? extends Fragment> fragmentClass;
        int titleResId;

        private TabType(String tag, Class<? extends Fragment> fragmentClass, int titleResId) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.titleResId = titleResId;
        }

        /**
         * Only GOODS yields ITEM; every other value, null included, yields SHOP.
         */
        public static TabType typeOf(CategoryFilteredHelper.ObjectType objectType) {
            if (objectType == CategoryFilteredHelper.ObjectType.GOODS) {
                return ITEM;
            } else {
                return SHOP;
            }
        }
    }
}
