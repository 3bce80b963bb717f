/*
 * Hosts a PromotionEndSampleFragment under a promotion title, using the container screen from
 * BaseContainerFragmentActivity. Its one factory wraps an int type in a nested "bundle" extra, the
 * same layout the other promotion screens use.
 */
package com.linecorp.lineec.android.app.activity.promotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.fragment.promotion.PromotionEndSampleFragment;
import com.linecorp.lineec.android.helper.ActionBarHelper;

public class PromotionEndSampleFragmentActivity extends BaseContainerFragmentActivity{
    public static final String TAG = PromotionEndSampleFragmentActivity.class.getSimpleName();
    
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        ActionBarHelper.setTitle(PromotionEndSampleFragmentActivity.this, getResources().getString(R.string.promotion));
    }
   
    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
       
    }
    
    @Override
    protected void saveInstanceState(Bundle outState) { }
    
    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        return PromotionEndSampleFragment.class;
    }

    /**
     * The type is stored only inside the nested bundle, under the "type" key, not as a top-level
     * extra.
     */
    public static Intent createIntentForPromotionEndActivity(Context context, int type) {
        Intent intent = new Intent(context, PromotionEndSampleFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);   
        intent.putExtra("bundle", bundle);
        return intent;
    }

   
}
