/*
 * Lets the user pick a delivery address from a list and hand it back to the calling screen. The
 * launching intent's "mode" code selects a FromType, "where" carries a mode ordinal, and an
 * optional "shopBuyerAddresses" list can be supplied. Together these decide the theme, whether the
 * add-entry header and the send menu appear, and whether addresses come from a background disk
 * query or are shown as passed. A RESULT_OK from a child screen sets dataChanged, and onResume
 * then queues one refresh task. The send action puts the adapter's selected item under "model" and
 * finishes, and callers read it back with getSelectedItem.
 */
package com.linecorp.lineec.android.app.activity.chat.extra;

import android.app.Activity;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.chat.ChatSendAddressAdapter;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.data.model.user.UserAddressModel;
import com.linecorp.lineec.android.data.type.FromType;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.EmptyViewHelper;
import com.linecorp.lineec.android.helper.ThemeHelper;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import java.util.List;

import unnamed.SendAddressAddClickListener;
import unnamed.SendAddressDatasetListener;
import unnamed.SendAddressItemClickListener;
import unnamed.SendAddressQueryTask;
import unnamed.SendAddressRefreshTask;

/**
 *  Chat send address entry.
 *
 *  Is described by FromType
 *
 */
public class ChatSendAddressActivity extends BaseFragmentActivity {
    /**
     * The logger is tagged with this class's simple name and records send failures.
     */
    private static final LecLog.Loggable logger = LecLog.newChatLogger(ChatSendAddressActivity.class.getSimpleName());

    private StaticInfoHolder$Mode mode;
    private FromType fromType;
    private ChatSendAddressAdapter adapter;
    /**
     * Holds the addresses passed in by the caller. When it is non-null, the add header is left
     * out, and a non-empty list is shown without querying.
     */
    private List<UserAddressModel> addresses;

    private ListView listView;
    private View emptyView;

    /**
     * onActivityResult sets this on RESULT_OK and onResume consumes it once. It is also saved as
     * "status", so a refresh that is pending when the activity is recreated still runs.
     */
    private boolean dataChanged;

    public static ChatSendAddressAdapter getAdapter(ChatSendAddressActivity activity) {
        return activity.adapter;
    }

    public static ListView getListView(ChatSendAddressActivity activity) {
        return activity.listView;
    }

    public static StaticInfoHolder$Mode getMode(ChatSendAddressActivity activity) {
        return activity.mode;
    }

    public static FromType getFromType(ChatSendAddressActivity activity) {
        return activity.fromType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Chat styling applies when the launch came from chat or the user is a seller; seller mode
        // gives true whatever the fromType.
        final boolean isChat = fromType.isFromChat() || (mode == StaticInfoHolder$Mode.SELLER);
        ThemeHelper.setBaseTheme(this, isChat);
        ThemeHelper.setTitleWithTheme(this, isChat, R.string.chat_select_address_title);
        if (fromType.isFromChat()) {
            ActionBarHelper.setBackgroundColorResource(this, R.color.chatHeaderBG);
        }

        setContentView(R.layout.chat_send_address_activity);

        // The second argument is true for every FromType except OTHER.
        adapter = new ChatSendAddressAdapter(this, fromType != FromType.OTHER, mode, fromType);
        adapter.setOnDatasetChangedListener(new SendAddressDatasetListener(this));

        listView = (ListView) findViewById(R.id.chat_main_fragment_list_view);
        listView.setOnItemClickListener(new SendAddressItemClickListener(this));

        // The add header is shown only when no address list was passed in. Headers are added
        // before setAdapter, which older platform ListViews require.
        if (addresses == null) {
            View header = View.inflate(this, R.layout.chat_send_address_activity_add_entry_layout, null);
            header.setOnClickListener(new SendAddressAddClickListener(this));
            listView.addHeaderView(header);
        }

        listView.setAdapter(adapter);

        emptyView = findViewById(R.id.lec_main_empty_layout);
        EmptyViewHelper.setEmptyView(emptyView, R.drawable.img_chatt_car_empty, R.string.no_address);

        // A list that was passed in but is empty is handled like no list: the loading animation
        // starts and the query task runs on the DISK executor. A non-empty list goes straight into
        // the adapter.
        if (addresses == null || addresses.isEmpty()) {
            startLoadingAnimation();

            ExecutorPool.DISK.execute(new SendAddressQueryTask(this));
        } else {
            if (adapter != null) {
                adapter.setItems(addresses);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result, from any request, marks the data stale. The refresh waits for onResume,
        // which runs after this callback when the user returns.
        if (resultCode == Activity.RESULT_OK) {
            dataChanged = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dataChanged) {
            ExecutorPool.DISK.execute(new SendAddressRefreshTask(this));
            // The flag is cleared right after scheduling, so later resumes do not queue the task
            // again.
            dataChanged = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The send menu is registered only for launches other than OTHER, so such launches offer
        // no send action.
        if (fromType != FromType.OTHER) {
            ActionBarHelper.registerActivityMenu(this, R.menu.chat_send_address_actionbar_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        switch (item.getItemId()) {
            case R.id.chat_send_actionbar_send_button:
                // With an empty adapter nothing is returned and the screen stays open. If
                // getSelectedItem throws, the exception is logged and no result is set, but the
                // screen still finishes, so the caller gets the default RESULT_CANCELED.
                if (adapter.getCount() > 0) {
                    try {
                        Intent intent = new Intent();
                        intent.putExtra("model", adapter.getSelectedItem());
                        setResult(Activity.RESULT_OK, intent);
                    } catch (InvalidParameterCheckedException e) {
                        logger.w(e);
                    }

                    finish();
                } else {
                    logger.w("send click failed");
                }
                // The click is logged whether or not a result was sent.
                ClickLogger.click("chatroom", "attachmentsaddress", "send", false);
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }

        return retVal;
    }

    @Override
    public void restore() {

    }

    @Override
    public void release() {

    }

    @Override
    protected void restoreParam(Intent intent) {
        // This is null when the extra is absent. None of the factory methods below add this key,
        // so launches through them always query from disk.
        addresses = intent.getParcelableArrayListExtra("shopBuyerAddresses");
        // FromType travels as its code and defaults to CHAT's code; the mode ordinal defaults to
        // BUYER.
        fromType = FromType.fromCode(intent.getIntExtra("mode", FromType.CHAT.getCode()));
        mode = StaticInfoHolder$Mode.values()[intent.getIntExtra("where", StaticInfoHolder$Mode.BUYER.ordinal())];
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        // Reading dataChanged back means a refresh requested before recreation still runs on the
        // next onResume.
        dataChanged = savedInstanceState.getBoolean("status");
        fromType = FromType.fromCode(savedInstanceState.getInt("mode", FromType.CHAT.getCode()));
        mode = StaticInfoHolder$Mode.values()[savedInstanceState.getInt("where", StaticInfoHolder$Mode.BUYER.ordinal())];
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        outState.putBoolean("status", dataChanged);
        outState.putInt("mode", fromType.getCode());
        outState.putInt("where", mode.ordinal());
    }

    /**
     * These are public so helper objects holding this activity can switch the empty placeholder on
     * and off.
     */
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 선택된 주소를 리턴한다.
     *
     * @param intent {@link Intent} onActivityResult 시 전달되는 data
     */
    public static UserAddressModel getSelectedItem(Intent intent) {
        // Returns null when there is no intent, for example when the picker closed without
        // returning data.
        return (intent != null) ? (UserAddressModel) intent.getParcelableExtra("model") : null;
    }

    /**
     * The three factory methods differ only in the FromType code they store under "mode"; each
     * also stores the mode ordinal under "where".
     */
    public static Intent createIntentFromChatHistory(Context context, StaticInfoHolder$Mode mode) {
        Intent intent = new Intent(context, ChatSendAddressActivity.class);
        intent.putExtra("mode", FromType.CHAT.getCode());
        intent.putExtra("where", mode.ordinal());
        return intent;
    }

    public static Intent createIntentFromOrder(Context context, StaticInfoHolder$Mode mode, FromType type) {
        Intent intent = new Intent(context, ChatSendAddressActivity.class);
        intent.putExtra("mode", type.getCode());
        intent.putExtra("where", mode.ordinal());
        return intent;
    }

    public static Intent createIntentFromOther(Context context, StaticInfoHolder$Mode mode) {
        Intent intent = new Intent(context, ChatSendAddressActivity.class);
        intent.putExtra("mode", FromType.OTHER.getCode());
        intent.putExtra("where", mode.ordinal());
        return intent;
    }
}
