/*
 * Hosts a PromotionEndFragment under a promotion title and chooses a base theme from the viewer's
 * mode and the promotion's type. Both values come from a nested "bundle" extra that the two static
 * factories write. One factory decides between seller and buyer by checking shop ownership, and
 * the other always uses seller for previews. The theme choice reads fields that restoreParam
 * fills.
 */
package com.linecorp.lineec.android.app.activity.promotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.fragment.promotion.PromotionEndFragment;
import com.linecorp.lineec.android.data.model.promotion.PromotionModel;
import com.linecorp.lineec.android.data.model.promotion.PromotionType;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ThemeHelper;

public class PromotionEndFragmentActivity extends BaseContainerFragmentActivity{
    public static final String TAG = PromotionEndFragmentActivity.class.getSimpleName();
    /**
     * The promotion and the mode are read from the intent and used only to choose the theme.
     */
    private PromotionModel promotion;
    private StaticInfoHolder$Mode mode;
    
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        ActionBarHelper.setTitle(PromotionEndFragmentActivity.this, getResources().getString(R.string.promotion));
    }

    @Override
    protected void setBaseTheme() {
       // && binds tighter than ||, so the flag is true in seller mode or when the promotion's type
       // is not LINESHOP. For example, buyer mode with a LINESHOP promotion gives false.
       ThemeHelper.setBaseTheme(this, mode != null && mode == StaticInfoHolder$Mode.SELLER || promotion != null && promotion.getPromotionType() != PromotionType.LINESHOP);
    }
 
    @Override
    public void restoreParam(Intent intent) {
        super.restoreParam(intent);
        Bundle bundle = intent.getBundleExtra("bundle");
        // Requires the "bundle" extra, since the bundle is read without a null check.
        this.promotion = bundle.getParcelable("promotion");
        // The mode ordinal is taken from the bundle first, then from an intent-level "where"
        // extra, and then defaults to BUYER. The stored ordinal must be a valid index into
        // values().
        this.mode = StaticInfoHolder$Mode.values()[bundle.getInt("where", intent.getIntExtra("where", StaticInfoHolder$Mode.BUYER.ordinal()))];
    }
    
    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
       
    }
    
    @Override
    protected void saveInstanceState(Bundle outState) { }
    
    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        return PromotionEndFragment.class;
    }

    public static Intent createIntentForPromotionEndActivity(Context context, PromotionModel promotionModel) {
        Intent intent = new Intent(context, PromotionEndFragmentActivity.class);
        Bundle bundle = new Bundle();
        //Seller Mode
        if(promotionModel.shop.id>0&& StaticInfoHolder.isMyShop(promotionModel.shop.id)){
            bundle.putInt("where", StaticInfoHolder$Mode.SELLER.ordinal());          
        }else {
            bundle.putInt("where", StaticInfoHolder$Mode.BUYER.ordinal());
        }
        bundle.putParcelable("promotion", promotionModel);
        intent.putExtra("bundle", bundle);
        return intent;
    }
    /**
     * Previews always use seller mode, whoever owns the shop.
     */
    public static Intent createIntentForPromotionEndActivityForPreview(Context context, PromotionModel promotionModel) {
        Intent intent = new Intent(context, PromotionEndFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("where", StaticInfoHolder$Mode.SELLER.ordinal());
        bundle.putParcelable("promotion", promotionModel);
        intent.putExtra("bundle", bundle);
        return intent;
    }


   
}
