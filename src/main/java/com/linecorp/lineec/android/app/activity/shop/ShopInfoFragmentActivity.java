package com.linecorp.lineec.android.app.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.fragment.shop.ShopInfoExtFragment;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

/**
 * Container that shows one shop's information (ShopInfoExtFragment) on its own, as the chat top
 * menu's "info" opens it for the partner's shop. The shop travels in the "bundle" extra.
 */
public class ShopInfoFragmentActivity extends BaseContainerFragmentActivity {

    @Override
    public Class<? extends Fragment> getFragmentClass() {
        return ShopInfoExtFragment.class;
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        //no-op
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        //no-op
    }

    /** ShopInfoBaseFragment.restoreParam reads the shop from "shop". */
    public static Intent createIntent(Context context, ShopModel shop) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("shop", shop);
        return new Intent(context, ShopInfoFragmentActivity.class).putExtra("bundle", bundle);
    }
}
