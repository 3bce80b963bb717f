/*
 * Hosts ShopReviewWriteFragment in the base container activity and saves no instance state of its
 * own. createIntent passes the shop id and theme color to that fragment.
 */
package com.linecorp.lineec.android.app.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.fragment.shop.ShopReviewWriteFragment;

public class ShopReviewWriteFragmentActivity extends BaseContainerFragmentActivity {
    public static final String TAG = ShopReviewWriteFragmentActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Both state hooks are empty, so anything to keep across recreation must be handled by the
     * fragment or the base class.
     */
    @Override
    protected void restoreInstanceState(Bundle inState) {

    }

    @Override
    protected void saveInstanceState(Bundle outState) {

    }

    /**
     * The extras sit in an inner Bundle stored under "bundle", not directly on the intent, so the
     * receiving side must read that bundle first.
     */
    public static Intent createIntent(Context context, long shopId, String themeColor) {
        Intent intent = new Intent(context, ShopReviewWriteFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("shopId", shopId);
        bundle.putString("color", themeColor);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        return ShopReviewWriteFragment.class;
    }
}
