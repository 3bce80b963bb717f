/*
 * Hosts the screen shown after a shop is deleted. It takes that shop from the launch intent to
 * color the action bar and set the title. createIntent nests the shop under "shop" in a bundle
 * stored as extra "bundle", and restoreParam unwraps the same keys into the shop field. onCreate
 * reads that field after super.onCreate, so restoreParam must already have filled it by then.
 */
package com.linecorp.lineec.android.app.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.fragment.settings.ShopDeleteEndFragment;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.util.UIUtils;

/**
 * 샵 삭제 완료 페이지 Activity
 */
public class ShopDeleteEndFragmentActivity extends BaseContainerFragmentActivity {
    public static final String TAG = ShopDeleteEndFragmentActivity.class.getSimpleName();

    /**
     * Set only by restoreParam and null until then.
     */
    private ShopModel shop;
    
    public ShopDeleteEndFragmentActivity() {
        super();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dereferences shop, its theme and bgColor, so a null at any level throws here.
        ActionBarHelper.setBackgroundColor(this, UIUtils.parsePlaceholderColor(shop.theme.bgColor));
        supportInvalidateOptionsMenu();
        ActionBarHelper.getActionBar(this).setTitle(R.string.shop_delete_end_fragment_activity_on_create);
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        // noop
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        // noop
    }

    @Override
    public void restoreParam(Intent params) {
        super.restoreParam(params);
        // Expects an intent built by createIntent. Without the "bundle" extra, bundle is null and
        // the getParcelable call throws.
        Bundle bundle = params.getBundleExtra("bundle");
        this.shop = (ShopModel) bundle.getParcelable("shop");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Looks up the fragment in the main content container after the default back handling has
        // run. The cast assumes that container holds a ShopDeleteEndFragment.
        ShopDeleteEndFragment shopDeleteEndFragment = (ShopDeleteEndFragment) getSupportFragmentManager().findFragmentById(getMainContentId());
        // If no fragment is found, nothing more happens.
        if (shopDeleteEndFragment != null) {
            shopDeleteEndFragment.onBackPressed();
        }
    }

    public static Intent createIntent(Context context, ShopModel shop) {
        Intent intent = new Intent(context, ShopDeleteEndFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("shop", shop);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        return ShopDeleteEndFragment.class;
    }

    
}
