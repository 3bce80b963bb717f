/*
 * Hosts ShopTypeSelectFragment in the base container activity and keeps no instance state.
 * createIntent starts it with no extras.
 */
package com.linecorp.lineec.android.app.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.fragment.shop.ShopTypeSelectFragment;

public class ShopTypeSelectFragmentActivity extends BaseContainerFragmentActivity {
    public static final String TAG = ShopTypeSelectFragmentActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The state hooks are empty, so any selection in progress is kept only if the fragment or the
     * base class keeps it.
     */
    @Override
    protected void restoreInstanceState(Bundle inState) {

    }

    @Override
    protected void saveInstanceState(Bundle outState) {

    }

    /**
     * No "bundle" extra is added, so the fragment gets no arguments from this intent.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ShopTypeSelectFragmentActivity.class);
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        return ShopTypeSelectFragment.class;
    }
}
