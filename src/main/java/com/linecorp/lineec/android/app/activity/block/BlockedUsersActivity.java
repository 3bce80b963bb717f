/*
 * Blocked-users screen with the same flow as the shops screen, but based on a BlockedUserListModel
 * and the user endpoints. A single ApiAccess field makes list, block and unblock requests
 * exclusive, and each callback gets this activity. In addition, it tints the action bar with the
 * background color of the user's own shop theme.
 */
package com.linecorp.lineec.android.app.activity.block;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.block.BlockedListAdapter;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.block.BlockedRequestModel;
import com.linecorp.lineec.android.data.model.block.BlockedUserListModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.BlockedUsersListCallback;
import unnamed.UserBlockCallback;
import unnamed.UserUnblockCallback;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public class BlockedUsersActivity extends BaseBlockedActivity {

    /**
     * Gives classes outside this one access to the private user list of a given activity.
     */
    public static BlockedUserListModel getUserList(BlockedUsersActivity activity) {
        return activity.userList;
    }

    private ApiAccess apiAccess;

    private BlockedUserListModel userList;

    @Override
    protected void setActionBar() {
        super.setActionBar();

        // The color comes from the theme of StaticInfoHolder.getMyShop, so that shop must already
        // be available when the activity is created.
        ActionBarHelper.setBackgroundColor(this,
                UIUtils.parsePlaceholderColor(StaticInfoHolder.getMyShop().theme.bgColor));
    }

    @Override
    protected void initData() {
        super.initData();

        // The model is created only if it is missing, and the adapter shares its items list
        // directly.
        if (userList == null) {
            userList = new BlockedUserListModel();
        }

        adapter = new BlockedListAdapter<>(this, userList.items, drawableFactory);

        listView.setAdapter(adapter);
    }

    @Override
    protected void initUI() {
        super.initUI();

        // The shared layout is given user-specific text after super.initUI has found the views.
        editText.setHint(R.string.set_blocked_editext_hint_user);
        TextView addTitle = (TextView) findViewById(R.id.layout_block_add_title);

        addTitle.setText(R.string.set_blocked_add_title_user);

    }

    // APIs

    @Override
    public void loadBlockedListData(final LoadingType loadingType) {
        loadUsers(loadingType);
    }

    private void loadUsers(final LoadingType loadingType) {

        if (apiAccess == null || !apiAccess.isRunning()) {

            ApiParam$Builder builder = new ApiParam$Builder(ApiParam$Raw.GET_BLOCKED_USERS);
            if (loadingType == LoadingType.FOOTER) {
                // Unlike the shops screen, the last cursor goes into the query string, converted
                // with String.valueOf, rather than into the path.
                builder.setQuery(String.valueOf(userList.getLastCursor()));
            }

            ApiParam param = builder.create();
            // If the builder returns no param, nothing is sent.
            if (param != null) {
                this.apiAccess = new ApiAccess();
                DataProvider.query(this.apiAccess,
                                   param,
                                   new BlockedUsersListCallback(this, this, this, loadingType));
            }
        }
    }

    @Override
    protected void sendUnBlockApi(final long id) {
        if (apiAccess == null || !apiAccess.isRunning()) {
            // The click is logged with the flag set to true, and only when the request is actually
            // sent.
            ClickLogger.click("setting", "blockusers", "unblock", true);

            ApiParam$Builder builder = new ApiParam$Builder(ApiParam$Raw.DEL_BLOCKED_USER);
            builder.setQuery(String.valueOf(id));

            this.apiAccess = new ApiAccess();
            DataProvider.query(apiAccess,
                               builder.create(),
                               new UserUnblockCallback(this, this, this, id));
        }
    }

    @Override
    protected void sendBlockApi(final String query) {
        if (!StringUtils.isBlank(query)) {
            // Here the busy check comes before logging, so a skipped block tap is not logged.
            if (apiAccess == null || !apiAccess.isRunning()) {
                ClickLogger.click("setting", "blockusers", "block", true);

                ApiParam$Builder builder = new ApiParam$Builder(ApiParam$Raw.PUT_BLOCKED_USER_BY_NAME);
                // The request body is a model built from the typed name.
                builder.setContent(BlockedRequestModel.newRequestByName(query));
                this.apiAccess = new ApiAccess();
                DataProvider.query(this.apiAccess,
                                   builder.create(),
                                   new UserBlockCallback(this, this, this));
            }
        }
    }

    @Override
    public int getListLayoutId() {
        return R.layout.layout_listitem_block_user;
    }

    @Override
    protected boolean isListViewEmpty() {
        // A list that was never created counts as empty.
        return userList == null ? true : userList.isEmpty();
    }

    @Override
    public void onFooterLoading() {
        // A next page is requested only when some rows are loaded and more are reported, and the
        // footer is shown first.
        if (userList != null && !userList.isEmpty() && userList.hasMore) {
            listView.showFooterView();
            loadUsers(LoadingType.FOOTER);
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, BlockedUsersActivity.class);
    }
}
