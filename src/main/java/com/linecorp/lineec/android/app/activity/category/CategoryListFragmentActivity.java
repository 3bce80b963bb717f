/*
 * Shows CategoryListFragment in a frame layout and passes the intent's "bundle" extra to it as its
 * arguments. Two static helpers support category selection: one builds the intent for the
 * goods-register category list screen, and the other reads the chosen category from a result
 * intent.
 */
package com.linecorp.lineec.android.app.activity.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.goods.GoodsRegisterCategoryListFragmentActivity;
import com.linecorp.lineec.android.app.fragment.category.CategoryListFragment;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.helper.ActionBarHelper;

public class CategoryListFragmentActivity extends BaseFragmentActivity {
    public static final String TAG = CategoryListFragmentActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.absconf_frame_layout_ff_activity);

        ActionBarHelper.setTitle(this, R.string.category_list_title);
    }

    @Override
    protected void restoreParam(Intent intent) {
        // The bundle is passed unchanged as the fragment's arguments. A new fragment is added to
        // root_layout each time restoreParam runs.
        Bundle extras = intent.getBundleExtra("bundle");
        Fragment fragment = Fragment.instantiate(this, CategoryListFragment.class.getName(), extras);
        getSupportFragmentManager().beginTransaction().add(R.id.root_layout, fragment).commit();
    }

    /*
     * Instances
     */

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void saveInstanceState(Bundle outState) {

    }

    /*
     * Option menu
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.absconf_nosearch_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /*
     * Obtaining category
     */

    public static Intent createIntentForSelectCategoryActivity(Context context) {
        // The picker is a different activity class, GoodsRegisterCategoryListFragmentActivity, not
        // this one.
        return new Intent(context, GoodsRegisterCategoryListFragmentActivity.class);
    }

    public static CategoryModel getSelectedCategory(Intent data) {
        // The result category is a top-level "category" extra, not one wrapped in a "bundle"
        // extra.
        return data.getParcelableExtra("category");
    }
}
