/*
 * Hosts a PromotionMainFragment as the main promotion screen, with the action bar colored from the
 * current shop's theme. A button handler opens PromotionRegisterFragmentActivity for the same
 * shop.
 */
package com.linecorp.lineec.android.app.activity.promotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.fragment.promotion.PromotionMainFragment;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.util.UIUtils;

public class PromotionMainActivity extends BaseContainerFragmentActivity {
    public static final String TAG = PromotionMainActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Sets the action bar color from the current shop's theme background.
        ActionBarHelper.setBackgroundColor(this, UIUtils.parsePlaceholderColor(StaticInfoHolder.getMyShop().theme.bgColor));
        // Asks for the options menu to be rebuilt after the action bar has been set up.
        supportInvalidateOptionsMenu();
        ActionBarHelper.setTitle(PromotionMainActivity.this, getResources().getString(R.string.promotion));
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }
    
    public static Intent createIntent(Context context) {
        return new Intent(context, PromotionMainActivity.class);
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        return PromotionMainFragment.class;
    }

    /**
     * Passes the current shop's id as "shopId", the key that
     * PromotionRegisterFragmentActivity.restoreParam reads.
     */
    public void onClickAddGoodsPromotion(View view) {
        startActivity(new Intent(PromotionMainActivity.this, PromotionRegisterFragmentActivity.class)//
                        .putExtra("shopId", StaticInfoHolder.getMyShop().id));
    }

}
