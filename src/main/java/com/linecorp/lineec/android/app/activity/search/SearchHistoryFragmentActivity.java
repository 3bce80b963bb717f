/*
 * Runs the search-input screen: an editable action-bar field over a SearchHistoryFragment, on a
 * grey content background. State loads as on the results screen, from the "bundle" extra or from
 * saved state, and the mode sets the bar colour, focus, hint and click-log labels. Submitting a
 * query through search records it in the search history database, copies it into the launch bundle
 * and starts SearchFragmentActivity with that bundle, so the results screen inherits mode,
 * category, shop id and colour. Static factories build the launch intent for each entry point.
 */
package com.linecorp.lineec.android.app.activity.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopMainFragmentActivity;
import com.linecorp.lineec.android.app.fragment.search.SearchHistoryFragment;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.data.model.category.CategoryWithCountModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.database.dao.SearchHistoryDao;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.CategoryHelper;
import com.linecorp.lineec.android.helper.ThemeHelper;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import java.util.ArrayList;

import jp.quatenex.android.commons.lang.StringUtils;

import unnamed.SearchHistoryEditorActionListener;
import unnamed.SearchHistoryEnterKeyListener;
import unnamed.SearchHistoryClearClickListener;
import unnamed.SearchHistoryTextWatcher;

public class SearchHistoryFragmentActivity extends BaseContainerFragmentActivity {
    private static final LecLog.Loggable LOG = LecLog.newChatLogger(SearchHistoryFragmentActivity.class.getSimpleName());

    private SearchHistoryFragmentActivity$Mode mode;
    private long shopId;
    private int color;
    private boolean isFirstSearching;
    private String searchKeyword;

    private EditText searchEditText;
    private View clearButton;
    private View backButton;
    /**
     * One watcher per activity, attached to the field in onCreateOptionsMenu and also returned by
     * getTextWatcher.
     */
    private TextWatcher textWatcher = new SearchHistoryTextWatcher(this, (byte) 0);

    /**
     * Static accessors expose private state to outside code; setSearchKeyword returns the value it
     * stored.
     */
    public static View getClearButton(SearchHistoryFragmentActivity activity) {
        return activity.clearButton;
    }

    public static String setSearchKeyword(SearchHistoryFragmentActivity activity, String searchKeyword) {
        activity.searchKeyword = searchKeyword;
        return searchKeyword;
    }

    public static EditText getSearchEditText(SearchHistoryFragmentActivity activity) {
        return activity.searchEditText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Light grey, 238 on each RGB channel, behind the fragment content.
        findViewById(android.R.id.content).setBackgroundColor(Color.rgb(238, 238, 238));

        setActionbarShadowVisibility(false);

        ActionBar actionBar = ActionBarHelper.getActionBar(this);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);

        // Reads mode after super.onCreate; if it is still null, the bar keeps its default colour.
        if (mode == SearchHistoryFragmentActivity$Mode.FROM_SHOP || mode == SearchHistoryFragmentActivity$Mode.FROM_SHOP_SEARCH) {
            ActionBarHelper.setBackgroundColor(this, this.color);
        }
    }

    @Override
    protected void setBaseTheme() {
        boolean isShopActivity = mode == SearchHistoryFragmentActivity$Mode.FROM_SHOP
                || mode == SearchHistoryFragmentActivity$Mode.FROM_SHOP_SEARCH;

        ThemeHelper.setBaseTheme(this, isShopActivity);
    }

    @Override
    public void restoreParam(Intent intent) {
        super.restoreParam(intent);

        Bundle bundle = intent.getBundleExtra("bundle");

        // Same ordinal scheme as the results screen: a missing "mode" key reads as 0, which is
        // FROM_MAIN.
        this.mode = SearchHistoryFragmentActivity$Mode.values()[bundle.getInt("mode")];
        this.shopId = bundle.getLong("shopId");
        this.color = bundle.getInt("color");
        this.searchKeyword = bundle.getString("searchKeyword");
        // A top-level extra, not part of the bundle; defaults to true.
        this.isFirstSearching = intent.getBooleanExtra("isFirstSearching", true);
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        // Must read the keys and types saveInstanceState writes, and stays correct only while the
        // enum order is unchanged.
        mode = SearchHistoryFragmentActivity$Mode.values()[savedInstanceState.getInt("mode")];
        shopId = savedInstanceState.getLong("shopId");
        color = savedInstanceState.getInt("color");
        isFirstSearching = savedInstanceState.getBoolean("isFirstSearching", true);
        searchKeyword = savedInstanceState.getString("searchKeyword");
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        outState.putInt("mode", this.mode.ordinal());
        outState.putLong("shopId", this.shopId);
        outState.putInt("color", this.color);
        outState.putBoolean("isFirstSearching", this.isFirstSearching);
        outState.putString("searchKeyword", this.searchKeyword);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBarHelper.registerActivityMenu(this, R.menu.menu_search_panel, menu);

        MenuItem menuItemSearch = menu.findItem(R.id.search);

        View searchActionBar = MenuItemCompat.getActionView(menuItemSearch);
        searchEditText = (EditText) searchActionBar.findViewById(R.id.panel_search_search_edit_text);

        if (mode == SearchHistoryFragmentActivity$Mode.FROM_SHOP || mode == SearchHistoryFragmentActivity$Mode.FROM_SHOP_SEARCH) {
            searchEditText.setHintTextColor(Color.WHITE);
            searchEditText.setTextColor(Color.WHITE);
        }

        // Removes any click listener on the field; input is handled by the editor-action and key
        // listeners set next.
        searchEditText.setOnClickListener(null);
        searchEditText.setOnEditorActionListener(new SearchHistoryEditorActionListener(this));
        searchEditText.setOnKeyListener(new SearchHistoryEnterKeyListener(this));

        // In-shop search mode leaves focus alone; every other mode focuses the field.
        if (mode != SearchHistoryFragmentActivity$Mode.FROM_SHOP_SEARCH) {
            searchEditText.requestFocus();
        }

        if (StringUtils.isNotEmpty(searchKeyword)) {
            searchEditText.setText(searchKeyword);
            // Puts the cursor after the restored keyword; an empty or null keyword leaves the
            // field untouched.
            searchEditText.setSelection(searchEditText.length(), searchEditText.length());
        }

        // Only category and shop modes get a specific hint; FROM_MAIN and FROM_SHOP_SEARCH keep
        // the layout's own hint.
        if (mode == SearchHistoryFragmentActivity$Mode.FROM_CATEGORY) {
            searchEditText.setHint(R.string.search_history_fragment_activity_on_create_options_menu);
        } else if (mode == SearchHistoryFragmentActivity$Mode.FROM_SHOP) {
            searchEditText.setHint(R.string.search_history_fragment_activity_on_create_options_menu_2);
        }

        // This screen looks up its clear button by panel_searchhistory_clear, not by the results
        // screen's panel_search_clear.
        clearButton = searchActionBar.findViewById(R.id.panel_searchhistory_clear);
        clearButton.setOnClickListener(new SearchHistoryClearClickListener(this));

        // Added after the keyword text is set, so that initial setText does not reach the watcher.
        searchEditText.addTextChangedListener(textWatcher);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // searchEditText stays null until onCreateOptionsMenu has run; once it is set, each resume
        // forces the soft keyboard open for it.
        if (searchEditText != null) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the results screen: in-shop search mode returns to the shop's main screen
        // and closes this one.
        if (mode == SearchHistoryFragmentActivity$Mode.FROM_SHOP_SEARCH) {
            startActivity(this, ShopMainFragmentActivity.createIntentShopMain(this, shopId));
            finish();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (backButton != null) {
                backButton.performClick();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        return SearchHistoryFragment.class;
    }

    public void search(String searchString) {
        // Blank or null input does nothing: no keyboard change, no history write and no
        // navigation.
        if (!StringUtils.isBlank(searchString)) {
            UIUtils.hideInputMethodIfNeeded(this);

            try {
                // The query is deleted before it is inserted, so a repeated search is stored anew;
                // a SQLiteCheckedException from either call is only logged and the search goes
                // ahead.
                SearchHistoryDao.getInstance().deleteQuery(searchString);
                SearchHistoryDao.getInstance().insertQuery(searchString);
            } catch (SQLiteCheckedException e) {
                LOG.w(e);
            }

            // Writes the keyword into this activity's own launch bundle and reuses that bundle for
            // the results intent, so it keeps the mode, category, shop id and colour that
            // createIntent set.
            Bundle bundle = getIntent().getBundleExtra("bundle");
            bundle.putString("searchKeyword", searchString);
            startActivity(this, SearchFragmentActivity.createIntent(this, bundle));

            // Updates the field and the stored keyword only when the query differs, and moves the
            // cursor to the end.
            if (!searchString.equals(searchKeyword)) {
                searchEditText.setText(searchString);
                searchEditText.setSelection(searchEditText.length(), searchEditText.length());
                searchKeyword = searchString;
            }

            // Owner status compares this screen's shop id with the signed-in user's own shop id;
            // outside a shop the id is 0, the bundle default.
            boolean isOwnerShop = this.shopId == StaticInfoHolder.getMyShop().id;
            if (isFirstSearching) {
                if (isOwnerShop) {
                    // Example: a non-owner's first search from the main screen logs ("hometab",
                    // "actionbar", "search"); in shop mode a non-owner logs "shopend" and an owner
                    // logs "itemstab" with true, and FROM_SHOP_SEARCH takes the shop labels as
                    // well.
                    ClickLogger.click(mode == SearchHistoryFragmentActivity$Mode.FROM_CATEGORY ? "categorytab" : mode == SearchHistoryFragmentActivity$Mode.FROM_MAIN ? "hometab" : "itemstab", "actionbar", "search", true);
                } else {
                    ClickLogger.click(mode == SearchHistoryFragmentActivity$Mode.FROM_CATEGORY ? "categorytab" : mode == SearchHistoryFragmentActivity$Mode.FROM_MAIN ? "hometab" : "shopend", "actionbar", "search");
                }
            } else {
                // When isFirstSearching is false, every mode logs ("searchresults", "actionbar",
                // "searchagain") with the owner flag.
                ClickLogger.click("searchresults", "actionbar", "searchagain", isOwnerShop);
            }
        }
    }

    public static Intent createIntentForMain(Context context, long mainCategoryId) throws InvalidParameterCheckedException {
        // Main-screen entry looks the category up in the full list; if none is found, createIntent
        // throws.
        CategoryModel category = CategoryHelper.findCategoryInAllById(mainCategoryId);
        return createIntent(context, category, SearchHistoryFragmentActivity$Mode.FROM_MAIN, null);
    }

    public static Intent createIntentForCategory(Context context, long categoryId) throws InvalidParameterCheckedException {
        // Uses findCategoryById rather than the all-categories lookup the other factories use.
        CategoryModel category = CategoryHelper.findCategoryById(categoryId);
        return createIntent(context, category, SearchHistoryFragmentActivity$Mode.FROM_CATEGORY, null);
    }

    public static Intent createIntentForShop(Context context, ShopModel shop) throws InvalidParameterCheckedException {
        // Shop entry: category counts, shop background colour parsed to an int, shop id, tab index
        // 1, and category 0 from the full list.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("categoryWithCount", shop.itemCountsPerCategory);
        int placeholderColor = UIUtils.parsePlaceholderColor(shop.theme.bgColor);
        bundle.putInt("color", placeholderColor);
        bundle.putLong("shopId", shop.id);
        bundle.putInt("tabIndex", 1);
        CategoryModel category = CategoryHelper.findCategoryInAllById(0);

        return createIntent(context, category, SearchHistoryFragmentActivity$Mode.FROM_SHOP, bundle);
    }

    public static Intent createIntentForShop(Context context, ArrayList<CategoryWithCountModel> countPerCategory, int color, long shopId, String searchKeyword) throws InvalidParameterCheckedException {
        // Same bundle built from explicit values plus a keyword;
        // SearchFragmentActivity.returnToSearchHistory calls this, so leaving in-shop results
        // opens this screen in FROM_SHOP mode.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("categoryWithCount", countPerCategory);
        bundle.putInt("color", color);
        bundle.putLong("shopId", shopId);
        bundle.putInt("tabIndex", 1);
        bundle.putString("searchKeyword", searchKeyword);
        CategoryModel category = CategoryHelper.findCategoryInAllById(0);

        return createIntent(context, category, SearchHistoryFragmentActivity$Mode.FROM_SHOP, bundle);
    }

    public static Intent createIntentForSearchInShop(Context context, ShopModel shop, String searchKeyword) throws InvalidParameterCheckedException {
        // Mirrors SearchFragmentActivity.createIntentForSearchInShop but targets this screen, in
        // FROM_SHOP_SEARCH mode.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("categoryWithCount", shop.itemCountsPerCategory);
        int placeholderColor = UIUtils.parsePlaceholderColor(shop.theme.bgColor);
        bundle.putInt("color", placeholderColor);
        bundle.putLong("shopId", shop.id);
        bundle.putInt("tabIndex", 1);
        bundle.putString("searchKeyword", searchKeyword);
        CategoryModel category = CategoryHelper.findCategoryInAllById(0);

        return createIntent(context, category, SearchHistoryFragmentActivity$Mode.FROM_SHOP_SEARCH, bundle);
    }

    public static Intent createIntent(Context context, CategoryModel category, SearchHistoryFragmentActivity$Mode mode, Bundle bundle) throws InvalidParameterCheckedException {
        // Fills the given bundle, or a new one, with the category and the mode ordinal; a null
        // category throws InvalidParameterCheckedException before the intent is built.
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (category == null) {
            throw new InvalidParameterCheckedException("category is null");
        }
        bundle.putParcelable("category", category);
        bundle.putInt("mode", mode.ordinal());

        return new Intent(context, SearchHistoryFragmentActivity.class)
                .putExtra("bundle", bundle);
    }

    public TextWatcher getTextWatcher() {
        return textWatcher;
    }
}
