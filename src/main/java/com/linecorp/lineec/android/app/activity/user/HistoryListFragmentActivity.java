/*
 * Hosts HistoryFragment inside the shared container activity with the action bar shadow hidden and
 * no saved state of its own.
 */
package com.linecorp.lineec.android.app.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.fragment.user.HistoryFragment;

public class HistoryListFragmentActivity extends BaseContainerFragmentActivity {

    public static final String TAG = HistoryListFragmentActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the action bar shadow after the base setup has run.
        setActionbarShadowVisibility(false);
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        return HistoryFragment.class;
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    /**
     * Needs no extras, since the hosted fragment class is fixed by getFragmentClass.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, HistoryListFragmentActivity.class);
    }

}
