/*
 * Shows search results in a SearchFragment under an action bar whose text field holds the current
 * keyword, with back and clear buttons. Its state (entry mode, shop id, bar colour, keyword and a
 * first-search flag) comes from the "bundle" extra in restoreParam or from saved state, and the
 * mode decides the bar colour, text colour and what back does. For in-shop search, back leads to
 * the shop's main screen, and returnToSearchHistory reopens the history screen with the same shop
 * data.
 */
package com.linecorp.lineec.android.app.activity.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopMainFragmentActivity;
import com.linecorp.lineec.android.app.fragment.search.SearchFragment;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.data.model.category.CategoryWithCountModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.CategoryHelper;
import com.linecorp.lineec.android.helper.ThemeHelper;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;
import com.linecorp.lineec.android.util.UIUtils;

import jp.quatenex.line.android.common.lib.util.ViewUtils;

import unnamed.SearchSafeClickListener;
import unnamed.SearchClearClickListener;
import unnamed.SearchHideKeyboardTask;

public class SearchFragmentActivity extends BaseContainerFragmentActivity {
    private static final LecLog.Loggable LOG = LecLog.newChatLogger(SearchFragmentActivity.class.getSimpleName());

    private SearchHistoryFragmentActivity$Mode mode;
    private long shopId;
    private int color;
    private boolean isFirstSearching;
    private String searchKeyword;

    private TextView searchTextView;
    private View clearButton;
    private View backButton;

    /**
     * In FROM_SHOP_SEARCH mode this builds a history intent in FROM_SHOP mode from the category
     * counts in the original bundle plus the stored colour, shop id and keyword, and leaves this
     * activity open; any other mode just finishes it.
     */
    public static void returnToSearchHistory(SearchFragmentActivity activity) throws InvalidParameterCheckedException {
        if(activity.mode == SearchHistoryFragmentActivity$Mode.FROM_SHOP_SEARCH) {
            startActivity(activity, SearchHistoryFragmentActivity.createIntentForShop(
                    activity, activity.getIntent().getBundleExtra("bundle").<CategoryWithCountModel>getParcelableArrayList("categoryWithCount"),
                    activity.color, activity.shopId, activity.searchKeyword));
        } else {
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionbarShadowVisibility(false);

        ActionBar actionBar = ActionBarHelper.getActionBar(this);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);

        // If mode is still null here, neither check matches and the bar keeps its default colour.
        if (mode == SearchHistoryFragmentActivity$Mode.FROM_SHOP
                || mode == SearchHistoryFragmentActivity$Mode.FROM_SHOP_SEARCH) {
            ActionBarHelper.setBackgroundColor(this, this.color);
        }
    }

    @Override
    protected void setBaseTheme() {
        boolean isShopActivity = mode == SearchHistoryFragmentActivity$Mode.FROM_SHOP
                || mode == SearchHistoryFragmentActivity$Mode.FROM_SHOP_SEARCH;

        ThemeHelper.setBaseTheme(this, isShopActivity);
        ActionBarHelper.setActionbarShadowOffOverLollipop(this);
    }

    @Override
    public void restoreParam(Intent intent) {
        super.restoreParam(intent);

        Bundle bundle = intent.getBundleExtra("bundle");
        // Mode is stored as an enum ordinal; a missing key reads as 0, giving FROM_MAIN, and a
        // value past the last constant throws ArrayIndexOutOfBoundsException.
        this.mode = SearchHistoryFragmentActivity$Mode.values()[bundle.getInt("mode")];

        this.shopId = bundle.getLong("shopId");
        this.color = bundle.getInt("color");
        this.searchKeyword = bundle.getString("searchKeyword");
        // Unlike the other fields, this flag is a top-level extra rather than part of the bundle,
        // and defaults to true.
        this.isFirstSearching = intent.getBooleanExtra("isFirstSearching", true);
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        // Reads exactly the keys saveInstanceState writes; the stored ordinal only maps back
        // correctly while the enum keeps its constant order.
        this.mode = SearchHistoryFragmentActivity$Mode.values()[savedInstanceState.getInt("mode")];
        this.shopId = savedInstanceState.getLong("shopId");
        this.color = savedInstanceState.getInt("color");
        this.isFirstSearching = savedInstanceState.getBoolean("isFirstSearching", true);
        this.searchKeyword = savedInstanceState.getString("searchKeyword");
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        // mode must be non-null here, or ordinal() throws.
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
        // Here the action view is a plain TextView, not the EditText the history screen uses; a
        // null keyword shows as empty text.
        searchTextView = (TextView) searchActionBar.findViewById(R.id.panel_search_search_edit_text);

        if (mode == SearchHistoryFragmentActivity$Mode.FROM_SHOP || mode == SearchHistoryFragmentActivity$Mode.FROM_SHOP_SEARCH) {
            // White text and hint for the shop's coloured bar.
            searchTextView.setHintTextColor(Color.WHITE);
            searchTextView.setTextColor(Color.WHITE);
        }

        searchTextView.setText(searchKeyword);

        backButton = searchActionBar.findViewById(R.id.panel_search_back);
        backButton.setVisibility(View.VISIBLE);
        // Both listeners receive this activity; their click behaviour lives in their own classes.
        backButton.setOnClickListener(new SearchSafeClickListener(this));

        clearButton = searchActionBar.findViewById(R.id.panel_search_clear);
        clearButton.setOnClickListener(new SearchClearClickListener(this));
        clearButton.setVisibility(View.VISIBLE);
        // Widens the clear button's touch area by 32 on each side.
        ViewUtils.extendClickRect(clearButton, 32, 32, 32, 32);

        // Superclass menu setup runs first; because this method runs on the UI thread,
        // runOnUiThread executes the keyboard task immediately rather than queueing it.
        boolean result = super.onCreateOptionsMenu(menu);
        if(mode == SearchHistoryFragmentActivity$Mode.FROM_SHOP_SEARCH) {
            runOnUiThread(new SearchHideKeyboardTask(this));
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // In-shop search always returns to the shop's main screen and closes this one, whatever
        // the fragment back stack holds.
        if (mode == SearchHistoryFragmentActivity$Mode.FROM_SHOP_SEARCH) {
            startActivity(this, ShopMainFragmentActivity.createIntentShopMain(this, shopId));
            finish();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (clearButton != null) {
                // With fragments on the back stack, back is routed through the clear button's
                // listener; if the menu has not been created yet, clearButton is null and back
                // does nothing.
                clearButton.performClick();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        return SearchFragment.class;
    }

    public boolean isFirstSearching() {
        return isFirstSearching;
    }

    public void setFirstSearchingFlag(boolean isFirstSearching) {
        this.isFirstSearching = isFirstSearching;
    }

    /**
     * Forwards to the first fragment in the manager, cast to SearchFragment; nothing happens when
     * the manager returns a null list.
     */
    public void selectTab(int tabNumber) {
        if (getSupportFragmentManager().getFragments() != null) {
            ((SearchFragment)getSupportFragmentManager().getFragments().get(0)).selectTabFromOther(tabNumber);
        }
    }

    /**
     * Builds an in-shop search intent: category counts, the parsed shop background colour, shop
     * id, tab index 1 and the keyword, with category 0 looked up in the full category list.
     */
    public static Intent createIntentForSearchInShop(Context context, ShopModel shop, String searchKeyword) throws InvalidParameterCheckedException {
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

    /**
     * Reuses the caller's bundle when one is given, adding the category and the mode ordinal; a
     * null category raises InvalidParameterCheckedException before any intent is built.
     */
    public static Intent createIntent(Context context, CategoryModel category, SearchHistoryFragmentActivity$Mode mode, Bundle bundle) throws InvalidParameterCheckedException {
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (category == null) {
            throw new InvalidParameterCheckedException("category is null");
        }
        bundle.putParcelable("category", category);
        bundle.putInt("mode", mode.ordinal());

        return new Intent(context, SearchFragmentActivity.class)
                .putExtra("bundle", bundle);
    }

    /**
     * Writes no mode or category, so the bundle must already hold them; the history screen's
     * search passes its own launch bundle, which its createIntent filled in.
     */
    public static Intent createIntent(Context context, Bundle bundle) {
        return new Intent(context, SearchFragmentActivity.class)
                .putExtra("bundle", bundle);
    }
}
