package com.linecorp.lineec.android.app.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.fragment.shop.ShopMakeFragment;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

/**
 * Hosts ShopMakeFragment: a new shop of a chosen grade ("shopType", the grade's code), or the
 * profile of an existing shop ("shop", edit mode). Both go inside the "bundle" extra.
 */
public class ShopMakeFragmentActivity extends BaseContainerFragmentActivity {
    @Override
    public void restoreInstanceState(Bundle inState) {
    }

    @Override
    public void saveInstanceState(Bundle outState) {
    }

    public static Intent createIntent(Context context, ShopGradeType shopGrade) {
        Bundle bundle = new Bundle();
        bundle.putString("shopType", shopGrade.getCode());
        return new Intent(context, ShopMakeFragmentActivity.class).putExtra("bundle", bundle);
    }

    public static Intent createIntent(Context context, ShopModel shop) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("shop", shop);
        return new Intent(context, ShopMakeFragmentActivity.class).putExtra("bundle", bundle);
    }

    @Override
    public Class<? extends Fragment> getFragmentClass() {
        return ShopMakeFragment.class;
    }
}
