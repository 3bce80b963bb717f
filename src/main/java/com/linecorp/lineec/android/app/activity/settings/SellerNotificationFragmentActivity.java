/*
 * Hosts the seller notification screen. getFragmentClass tells the base container to show
 * SellerNotificationFragment, and createIntent builds the launch intent. The state hooks are
 * empty, so nothing survives recreation through this class.
 */
package com.linecorp.lineec.android.app.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.fragment.settings.SellerNotificationFragment;

/**
 * 판매자 알림 페이지 Activity
 */
public class SellerNotificationFragmentActivity extends BaseContainerFragmentActivity {
    public static final String TAG = SellerNotificationFragmentActivity.class.getSimpleName();

    public SellerNotificationFragmentActivity() {
        super();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        // noop        
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        // noop        
    }

    /**
     * The intent has no extras, so the hosted fragment gets nothing from the caller.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SellerNotificationFragmentActivity.class);
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        // The base container uses this class to create the displayed fragment.
        return SellerNotificationFragment.class;
    }
    
    
}
