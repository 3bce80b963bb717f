/*
 * A container activity that builds its launch intent and names the fragment class to host. Its
 * state hooks are empty, so any state across recreation is the fragment's own.
 */
package com.linecorp.lineec.android.app.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.fragment.shop.ShopGradeFragment;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

/**
 * Hosts ShopGradeFragment, where a seller applies for the verified grade. The shop goes inside
 * the "bundle" extra as "shop".
 */
public class ShopGradeFragmentActivity extends BaseContainerFragmentActivity {
    public static final String TAG = ShopGradeFragmentActivity.class.getSimpleName();

    @Override
    protected void restoreInstanceState(Bundle inState) {
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    /**
     * The shop is the only value handed over; nothing else is put into the bundle or the intent.
     */
    public static Intent createIntent(Context context, ShopModel shop) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("shop", shop);
        return new Intent(context, ShopGradeFragmentActivity.class).putExtra("bundle", bundle);
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        return ShopGradeFragment.class;
    }
}
