/*
 * Hosts a PromotionRegisterFragment for creating or editing a promotion, with the action bar
 * colored from the shop theme. restoreParam records the target shop id in a static field before
 * delegating to the base class. Back presses are passed to the fragment instead of closing the
 * screen. The factories create either a plain intent that reuses the stored shop id or an update
 * intent that carries the promotion's request model, id and goods.
 */
package com.linecorp.lineec.android.app.activity.promotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.fragment.promotion.PromotionRegisterFragment;
import com.linecorp.lineec.android.data.model.promotion.PromotionModel;
import com.linecorp.lineec.android.data.model.promotion.PromotionRequestModel;
import com.linecorp.lineec.android.definition.Constants.RegisterMode;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.util.UIUtils;

public class PromotionRegisterFragmentActivity extends BaseContainerFragmentActivity {
    public static final String TAG = PromotionRegisterFragmentActivity.class.getSimpleName();
    /**
     * Static, so the value is shared by all instances; the last restoreParam wins, and
     * createIntentFromItemPromotion reuses it.
     */
    protected static long shopId = 0;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        ActionBarHelper.setBackgroundColor(this, UIUtils.parsePlaceholderColor(StaticInfoHolder.getMyShop().theme.bgColor));
        supportInvalidateOptionsMenu();
        ActionBarHelper.setTitle(PromotionRegisterFragmentActivity.this, getResources().getString(R.string.promotion));
    }

    @Override
    public void restoreParam(Intent intent) {
        // A missing extra stores 0, and this assignment runs before the base class handles the
        // intent.
        shopId = intent.getLongExtra("shopId", 0);
        super.restoreParam(intent);
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    /**
     * 뒤로가기 처리를 등록 Fragment에 맡긴다.
     */
    @Override
    public void onBackPressed() {

        // If no registration fragment is found in the main content area, Back does nothing,
        // because the superclass is never called.
        PromotionRegisterFragment fragment = (PromotionRegisterFragment) getSupportFragmentManager().findFragmentById(getMainContentId());
        if (fragment != null) {
            fragment.onBackPressed();
        }
    }

    public static Intent createIntentFromItemPromotion(Context context) {
        Intent intent = new Intent(context, PromotionRegisterFragmentActivity.class);
        // Reuses the shop id from the last registration screen opened, or 0 if none has been
        // opened yet.
        intent.putExtra("shopId", shopId);
        return intent;
    }
    
    public static Intent createIntentForEditPromotion(Context context, PromotionModel promotion) {
        Intent intent = new Intent(context, PromotionRegisterFragmentActivity.class);
        Bundle bundle = new Bundle();
        // The mode is always UPDATE, but the promotion data is added only when the promotion is
        // non-null and not empty. Otherwise the bundle carries just the mode.
        bundle.putInt("mode", RegisterMode.UPDATE.ordinal());
        if(promotion!=null&&!promotion.isEmpty()){
            bundle.putParcelable("promotionRequest", new PromotionRequestModel(promotion));
            bundle.putLong("promotionId", promotion.id);
            bundle.putParcelableArrayList("promotionGoodsList", promotion.items);
        }
        intent.putExtra("bundle", bundle);
        return intent;
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        return PromotionRegisterFragment.class;
    }

}
