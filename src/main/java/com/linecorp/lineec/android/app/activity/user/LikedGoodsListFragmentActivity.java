/*
 * Hosts LikedGoodsListFragment inside the shared container activity and keeps no state of its own,
 * so both state hooks are empty.
 */
package com.linecorp.lineec.android.app.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.fragment.user.LikedGoodsListFragment;

public class LikedGoodsListFragmentActivity extends BaseContainerFragmentActivity {

    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        return LikedGoodsListFragment.class;
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        //no-op
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        //no-op
    }

    /**
     * Needs no extras, since the hosted fragment class is fixed by getFragmentClass.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LikedGoodsListFragmentActivity.class);
    }

}
