/*
 * A container activity whose only work is to build its launch intent and name the fragment class
 * to host. Both state hooks are empty, so nothing of its own is kept across recreation.
 */
package com.linecorp.lineec.android.app.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.fragment.shop.ShopFollowerListFragment;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

/**
 * Hosts ShopFollowerListFragment: the users who follow a shop. The shop goes under "shop" inside the "bundle" extra.
 */
public class ShopFollowerListFragmentActivity extends BaseContainerFragmentActivity {
    @Override
    public void restoreInstanceState(Bundle inState) {
    }

    @Override
    public void saveInstanceState(Bundle outState) {
    }

    /**
     * The bundle is the only extra placed on the intent; no view type or mode goes with it.
     */
    public static Intent createIntent(Context context, ShopModel shop) {
        Intent intent = new Intent(context, ShopFollowerListFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("shop", shop);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    @Override
    public Class<? extends Fragment> getFragmentClass() {
        return ShopFollowerListFragment.class;
    }
}
