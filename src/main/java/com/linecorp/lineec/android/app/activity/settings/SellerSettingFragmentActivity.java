/*
 * Hosts the seller settings main screen in the base container activity and tints the action bar
 * with the current shop's theme color. The color is applied in onCreate and again in onResume, so
 * a theme changed on another screen shows once the user returns. The save and restore hooks are
 * empty.
 */
package com.linecorp.lineec.android.app.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.fragment.settings.SellerSettingFragment;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.util.UIUtils;

/**
 * 판매자 설정 메인 페이지 Activity
 */
public class SellerSettingFragmentActivity extends BaseContainerFragmentActivity {
    public static final String TAG = SellerSettingFragmentActivity.class.getSimpleName();

    public SellerSettingFragmentActivity() {
        super();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyThemeColor();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyThemeColor();
    }
    
    private void applyThemeColor() {
        // The shop is read from StaticInfoHolder on each call, not from the intent. The shop and
        // its theme must be non-null, or this throws.
        ShopModel shop = StaticInfoHolder.getMyShop();
        ActionBarHelper.setBackgroundColor(this, UIUtils.parsePlaceholderColor(shop.theme.bgColor));
        // The options menu is invalidated so it is rebuilt after the color change.
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        // noop
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        // noop
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SellerSettingFragmentActivity.class);
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        return SellerSettingFragment.class;
    }

    
}
