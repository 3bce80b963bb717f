/*
 * Hosts the user activity tab fragment and builds its launch intent from a user model or a bare
 * user id. It also installs the toolbar it is handed as the support action bar.
 */
package com.linecorp.lineec.android.app.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.fragment.user.UserActivityTabsNestedFragment;
import com.linecorp.lineec.android.base.app.ToolbarAvailable;
import com.linecorp.lineec.android.data.model.user.UserModel;

public class UserActivityFragmentActivity extends BaseContainerFragmentActivity
        implements ToolbarAvailable {

    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        return UserActivityTabsNestedFragment.class;
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    /**
     * Wraps the id in a new UserModel with only id set, so the screen starts from the id alone.
     */
    public static Intent createIntent(Context context, long userId) {
        UserModel userModel = new UserModel();
        userModel.id = userId;
        return createIntent(context, userModel);
    }

    public static Intent createIntent(Context context, UserModel userModel) {
        Intent intent = new Intent(context, UserActivityFragmentActivity.class);
        Bundle args = new Bundle();
        // The model goes under "user" inside a nested Bundle stored as the "bundle" extra, not as
        // a top-level extra.
        args.putParcelable("user", userModel);
        return intent.putExtra("bundle", args);
    }

    @Override
    public Toolbar getToolbar() {
        // Returns null because this activity holds no toolbar of its own.
        return null;
    }

    @Override
    public void setToolbarToActionbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // Notifies only after setSupportActionBar, so listeners see the toolbar already acting as
        // the action bar.
        notifyToolbarInitialized();
    }
}
