/*
 * Shows the screen that follows a shop deletion. It has one button, wired to a
 * ShopDeleteEndClickListener, and a back-press handler that launches the seller flow through
 * SplashActivity with its animation. The screen keeps no state, so the three bundle hooks are
 * empty.
 */
package com.linecorp.lineec.android.app.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.base.app.BaseFragment;

import unnamed.ShopDeleteEndClickListener;

public class ShopDeleteEndFragment extends BaseFragment {
    public static final String TAG = ShopDeleteEndFragment.class.getSimpleName();
    private Button confirmButton;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_delete_end_fragment_create_view, null);
        initView(view);
        return view;
    }

    protected void initView(View view) {
        confirmButton = (Button) view.findViewById(R.id.goMain);
        confirmButton.setOnClickListener(new ShopDeleteEndClickListener(this));
    }

    @Override
    protected void restoreParam(Bundle params) {

    }

    @Override
    protected void saveInstanceState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Starts the seller flow through SplashActivity using the host activity. getActivity() must be
     * non-null, so call this only while the fragment is attached.
     */
    public void onBackPressed() {
        SplashActivity.launchSellerWithAnimation(getActivity());
    }

}
