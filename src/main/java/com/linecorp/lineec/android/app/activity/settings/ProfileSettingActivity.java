/*
 * Shows and edits the user's profile. It builds on the profile upload base activity, which
 * supplies the name field, myInfo and the handler. onCreate lays out the screen, fills the views
 * from myInfo, then asks the server whether the name may be changed and hands the reply to
 * ProfileSettingSuccessListener. The save menu item is enabled only while checkProfileDataChanged
 * reports a change. Tapping it either asks for confirmation when the name differs or goes straight
 * to the handler, and requestSendUserInfo posts the modified user with the reply going to
 * ProfileSettingSaveListener.
 */
package com.linecorp.lineec.android.app.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.account.BaseProfileUploadActivity;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.account.RegisteredUserModel;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import unnamed.ProfileSettingConfirmListener;
import unnamed.ProfileSettingSaveListener;
import unnamed.ProfileSettingSuccessListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

/**
 * 프로필 정보 설정 Activity
 */
public class ProfileSettingActivity extends BaseProfileUploadActivity {
    private View editLayout;
    private TextView nameLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_setting_activity_on_create);
        initActionBar();
        initData();
        // initUI must run before setUserDataOnView, because it looks up nameLabel and
        // setUserDataOnView writes to it; reversing the two would throw on a null label.
        initUI();
        setUserDataOnView();
        // Sent only after the views are bound, so editLayout and nameLabel already exist if the
        // reply toggles them. This activity is passed to the listener three times.
        DataProvider.query(new ApiAccess(), new ApiParam$Builder(ApiParam$Raw.GET_MODIFIABLE_USER_NAME).setActivity(this).create(), new ProfileSettingSuccessListener(
                this, this, this));
    }

    @Override
    public void initUI() {
        super.initUI();
        this.editLayout = findViewById(R.id.name_edit_layout);
        this.nameLabel = (TextView) findViewById(R.id.name_label);
    }

    @Override
    public void setUserDataOnView() {
        super.setUserDataOnView();
        // myInfo must be set before this runs; in onCreate, initData comes before this call.
        this.nameLabel.setText(this.myInfo.name);
    }

    /**
     * Shows the editable name field when the name may be changed, otherwise the fixed name label.
     */
    public void setNameEditable(boolean editable) {
        this.editLayout.setVisibility(editable ? View.VISIBLE : View.GONE);
        this.userNameEdit.setVisibility(editable ? View.VISIBLE : View.GONE);
        // The label's visibility is always the opposite of the edit views. For example,
        // editable=false hides editLayout and userNameEdit and shows nameLabel, so exactly one
        // form of the name is visible.
        this.nameLabel.setVisibility(!editable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void restoreParam(Intent params) {
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        super.restoreInstanceState(savedInstanceState);
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        super.saveInstanceState(outState);
    }

    protected void profileImageCLickLog() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBarHelper.registerActivityMenu(this, R.menu.profile_setting_activity_on_create_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Assumes the menu inflated in onCreateOptionsMenu has an item with id next that has an
        // action view. This runs each time the menu is prepared or invalidated, so the button
        // tracks checkProfileDataChanged.
        View actionView = MenuItemCompat.getActionView(menu.findItem(R.id.next));
        if (checkProfileDataChanged()) {
            actionView.setEnabled(true);
        } else {
            actionView.setEnabled(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void requestSendUserInfo(RegisteredUserModel registeredUserModel) {
        // The save click is logged before the request goes out, whatever the result turns out to
        // be.
        ClickLogger.click("setting", "profile", "save", true);
        DataProvider.query(new ApiAccess(), new ApiParam$Builder(ApiParam$Raw.MODIFY_USER).setActivity(this).setContent(registeredUserModel).create(),
                new ProfileSettingSaveListener(this, this, this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.next: {
                // The names are compared as exact strings. For example, a stored "abc" and a typed
                // "abc " with a trailing space count as a change, so the confirmation dialog
                // appears.
                boolean needConfirmDialog = !this.userNameEdit.getText().toString().equals(this.myInfo.name);
                if (needConfirmDialog) {
                    UIUtils.showYesOrNoAlertDialog(this, R.string.profile_setting_activity_on_options_item_selected, new ProfileSettingConfirmListener(this), false);
                } else {
                    // When the name is unchanged the dialog is skipped: progress is shown and
                    // message 1 is sent to the inherited handler.
                    showProgress();
                    this.handler.sendEmptyMessage(1);
                }
            }
                break;
        }
        // Every item, including next after the handling above, still passes through to the
        // superclass.
        return super.onOptionsItemSelected(item);
    }
}
