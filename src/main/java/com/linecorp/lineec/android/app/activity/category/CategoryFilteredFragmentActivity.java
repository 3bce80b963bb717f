/*
 * Hosts CategoryFilteredFragment through the container base class and builds intents that put the
 * category, object type and sort order inside one "bundle" extra. The search menu action gets the
 * current category from the first fragment through CategoryAccessible and opens search limited to
 * that category's id. Super's result is returned for every menu item.
 */
package com.linecorp.lineec.android.app.activity.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.activity.search.SearchHistoryFragmentActivity;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredFragment;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper.ObjectType;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper.SortOrderType;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.CategoryHelper;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import java.util.List;

public class CategoryFilteredFragmentActivity extends BaseContainerFragmentActivity {

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void saveInstanceState(Bundle outState) {

    }

    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        return CategoryFilteredFragment.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shadow disable.
        setActionbarShadowVisibility(false);
    }

    /*
     * Option menu
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBarHelper.registerActivityMenu(this, R.menu.absconf_category_filtered_ff_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_menu_category_filtered_search:

                ClickLogger.click("categoryend", "actionbar", "searchbtn");

                final List<Fragment> fragments = getSupportFragmentManager().getFragments();
                // The first fragment held by the manager must implement CategoryAccessible, or the
                // cast throws.
                final Fragment fragment = fragments.get(0);
                final CategoryModel cm = ((CategoryAccessible) fragment).getCategoryModel();
                // With no category the search is not opened, although the click has already been
                // logged.
                if (cm != null) {
                    try {
                        // Start search activity.
                        startActivity(SearchHistoryFragmentActivity.createIntentForCategory(this, cm.id));
                    } catch (InvalidParameterCheckedException e) {
                        // An invalid id only produces a warning log, and the menu handling goes
                        // on.
                        LecLog.w(e);
                    }
                }
                break;

            default:
                break;
        }

        // Every item, including the handled search item, also goes to super. Any exception from
        // super is swallowed, and false is returned.
        boolean ret = false;
        try {
            ret = super.onOptionsItemSelected(item);
        } catch (Exception e) {
        }

        return ret;
    }

    /*
     * Intent
     */

    public static Intent createIntentForAllShops(Context context) {
        // Passes id 0 to the lookup overload together with the shop object type code and the hot
        // sort order code.
        return createIntent(context, 0, ObjectType.SHOP.code, SortOrderType.HOT.code);
    }

    public static Intent createIntent(Context context, long categoryIdForCategoryHelper) {
        return createIntent(context, CategoryHelper.findCategoryById(categoryIdForCategoryHelper));
    }

    public static Intent createIntent(
            Context context, long categoryIdForCategoryHelper,
            String objectTypeCode, String sortOrderTypeCode) {
        // The string codes are turned back into enums with typeOf, and the four-argument overload
        // then reads their code values again.
        return createIntent(context, CategoryHelper.findCategoryById(categoryIdForCategoryHelper),
                            ObjectType.typeOf(objectTypeCode),
                            SortOrderType.typeOf(sortOrderTypeCode));
    }

    // @formatter:off
    public static Intent createIntent(Context context,
                                      CategoryModel categoryModel,
                                      ObjectType objectType,
                                      SortOrderType sortOrderType) {
    // @formatter:on
        Intent intent = new Intent(context, CategoryFilteredFragmentActivity.class);
        // Receivers must read these keys from the "bundle" extra, not from the intent's top-level
        // extras.
        final Bundle data = toBundle(categoryModel);
        data.putString("objectType", objectType.code);
        data.putString("sortOrderType", sortOrderType.code);
        intent.putExtra("bundle", data);
        return intent;
    }

    // @formatter:off
    public static Intent createIntent(Context context,
                                      CategoryModel categoryModel) {
    // @formatter:on
        Intent intent = new Intent(context, CategoryFilteredFragmentActivity.class);
        // This form leaves out the object type and sort order keys, so only "category" is in the
        // bundle.
        final Bundle data = toBundle(categoryModel);
        intent.putExtra("bundle", data);
        return intent;
    }

    /**
     * The category is stored as a Parcelable under "category", which is the key both createIntent
     * forms share.
     */
    private static Bundle toBundle(CategoryModel categoryModel) {
        Bundle data = new Bundle();
        data.putParcelable("category", categoryModel);
        return data;
    }
}
