/*
 * Shows GoodsRegisterCategoryListFragment so the user can pick a goods category, and tints the
 * action bar with the shop theme colour in seller mode. The launch intent carries the current
 * category and a mode ordinal under "where", inside a nested "bundle" extra. restoreParam hands
 * that bundle to the fragment as its arguments and reads the mode from it. The mode survives
 * recreation because the same ordinal is saved and restored.
 */
package com.linecorp.lineec.android.app.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.goods.GoodsRegisterCategoryListFragment;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.util.UIUtils;

public class GoodsRegisterCategoryListFragmentActivity extends BaseFragmentActivity {

    public static final String TAG = GoodsRegisterCategoryListFragmentActivity.class.getSimpleName();
    private StaticInfoHolder$Mode mode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_register_category_select);

        ActionBarHelper.setTitle(this, R.string.goods_category_select_activity_label);

        // mode must be set by restoreParam or restoreInstanceState before this point; while it is
        // still null, the check fails and the default colours stay.
        if (mode == StaticInfoHolder$Mode.SELLER) {
            ActionBarHelper.setBackgroundColor(this, UIUtils.parsePlaceholderColor(StaticInfoHolder.getMyShop().theme.bgColor));
            supportInvalidateOptionsMenu();
        }
    }

    @Override
    protected void restoreParam(Intent intent) {
        Bundle bundle = intent.getBundleExtra("bundle");
        // The whole launch bundle, including "category" and "where", becomes the fragment's
        // arguments. Each call adds a new fragment to fragment_container.
        Fragment fragment = Fragment.instantiate(this, GoodsRegisterCategoryListFragment.class.getName(), bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();

        // Mode is stored as an enum ordinal and defaults to BUYER when absent, so reordering
        // StaticInfoHolder$Mode would change what stored values mean.
        this.mode = StaticInfoHolder$Mode.values()[bundle.getInt("where", StaticInfoHolder$Mode.BUYER.ordinal())];
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        this.mode = StaticInfoHolder$Mode.values()[savedInstanceState.getInt("where", StaticInfoHolder$Mode.BUYER.ordinal())];
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        outState.putInt("where", this.mode.ordinal());
    }


    public static Intent createIntentForSelectCategoryActivity(Context context, CategoryModel selectedCategory, StaticInfoHolder$Mode mode) {

        Intent intent = new Intent(context, GoodsRegisterCategoryListFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("category", selectedCategory);
        bundle.putInt("where", mode.ordinal());
        intent.putExtra("bundle", bundle);

        return intent;
    }

    /**
     * Reads "category" as a top-level extra of the result intent, not from a nested bundle as in
     * the launch intent.
     */
    public static CategoryModel getSelectedCategory(Intent data) {
        return (CategoryModel) data.getParcelableExtra("category");
    }
}
