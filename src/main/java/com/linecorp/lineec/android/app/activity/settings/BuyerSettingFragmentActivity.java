/*
 * Hosts the buyer settings main screen inside the base container activity, which shows the
 * fragment type returned by getFragmentClass. createIntent packs the user model into a nested
 * bundle for the launch, and a click handler opens the lucky price page. The save and restore
 * hooks are empty, so no state is kept across recreation here.
 */
package com.linecorp.lineec.android.app.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.activity.web.LuckyPriceActivity;
import com.linecorp.lineec.android.app.fragment.settings.BuyerSettingFragment;
import com.linecorp.lineec.android.data.model.user.UserModel;

/**
 * 구매자 설정 메인 페이지 Activity
 */
public class BuyerSettingFragmentActivity extends BaseContainerFragmentActivity {
    public static final String TAG = BuyerSettingFragmentActivity.class.getSimpleName();

    public BuyerSettingFragmentActivity() {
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
     * The user is stored under key "user" inside a bundle, and that bundle is stored as the extra
     * "bundle". A reader must unwrap both levels with these exact keys, as restoreParam does in
     * the shop delete activities.
     */
    public static Intent createIntent(Context context, UserModel userModel) {
        Intent intent = new Intent(context, BuyerSettingFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", userModel);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        return BuyerSettingFragment.class;
    }
    
    /**
     * Opens LuckyPriceActivity with a plain intent that carries no extras, no matter which view
     * was clicked.
     */
    public void onClickLuckyPriceTestPage(View v) {
        Intent intent = new Intent(this, LuckyPriceActivity.class);
        startActivity(intent);
    }
}
