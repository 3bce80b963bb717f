/*
 * Lets the user pick one or more of a shop's bank accounts and return them to the calling screen.
 * The factory methods put the shop id under "shopId" and a FromType code under "mode".
 * restoreParam or restoreInstanceState fill the fields that onCreate then uses to build the
 * adapter, style the action bar and start a background query on the DISK executor. An add-entry
 * header is always present. An OK result from a child screen marks the data stale, so onResume
 * queues one refresh task. The send action returns the adapter's selected accounts as a parcelable
 * list under "selectedBankAccountList".
 */
package com.linecorp.lineec.android.app.activity.chat.extra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.chat.ChatSendBankAccountAdapter;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.data.model.chat.extra.BankAccountModel;
import com.linecorp.lineec.android.data.type.FromType;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.EmptyViewHelper;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import java.util.ArrayList;

import unnamed.SendBankAccountAddClickListener;
import unnamed.SendBankAccountDatasetListener;
import unnamed.SendBankAccountItemClickListener;
import unnamed.SendBankAccountQueryTask;
import unnamed.SendBankAccountRefreshTask;

public class ChatSendBankAccountActivity extends BaseFragmentActivity {

    private ChatSendBankAccountAdapter adapter;
    private ListView listView;
    private View emptyView;
    private long shopId;
    /**
     * Set on RESULT_OK and consumed once by onResume; it is saved as "status" so a pending refresh
     * survives recreation.
     */
    private boolean dataChanged;
    private FromType fromType;

    /**
     * These static accessors let helper objects that hold this activity read its private state.
     */
    public static ChatSendBankAccountAdapter getAdapter(ChatSendBankAccountActivity activity) {
        return activity.adapter;
    }

    public static long getShopId(ChatSendBankAccountActivity activity) {
        return activity.shopId;
    }

    public static FromType getFromType(ChatSendBankAccountActivity activity) {
        return activity.fromType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chat_send_bank_account_activity);

        // The adapter is built from shopId and fromType, so both must be restored before this
        // point; shopId is 0 when the extra is missing.
        adapter = new ChatSendBankAccountAdapter(this, shopId, fromType);
        adapter.setOnDatasetChangedListener(new SendBankAccountDatasetListener(this));

        listView = (ListView) findViewById(R.id.chat_main_fragment_list_view);
        listView.setOnItemClickListener(new SendBankAccountItemClickListener(this));

        // Unlike the address picker, the add header is always shown here. It is added before
        // setAdapter, and its click listener can be attached afterwards.
        View header = View.inflate(this, R.layout.chat_send_bank_account_activity_add_entry_layout, null);
        listView.addHeaderView(header);
        listView.setAdapter(adapter);

        header.setOnClickListener(new SendBankAccountAddClickListener(this));

        emptyView = findViewById(R.id.lec_main_empty_layout);
        EmptyViewHelper.setEmptyView(emptyView, R.drawable.img_chatt_bankbook_empty, R.string.no_payment_account);

        // Chat launches use the fixed chat header colour. Every other launch parses the background
        // colour from the theme of the shop returned by StaticInfoHolder.getMyShop().
        if (fromType.isFromChat()) {
            ActionBarHelper.setBackgroundColorResource(this, R.color.chatHeaderBG);
        } else {
            ActionBarHelper.setBackgroundColor(this,
                    UIUtils.parsePlaceholderColor(StaticInfoHolder.getMyShop().theme.bgColor));
        }

        ActionBarHelper.setTitle(this, R.string.register_account_title);

        // No account list is ever passed in, so every creation starts the loading animation and
        // queries from disk.
        startLoadingAnimation();

        ExecutorPool.DISK.execute(new SendBankAccountQueryTask(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result marks the list stale; the refresh is deferred to onResume.
        if (resultCode == Activity.RESULT_OK) {
            dataChanged = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dataChanged) {
            ExecutorPool.DISK.execute(new SendBankAccountRefreshTask(this));
            // Cleared after queuing so the refresh runs once per change.
            dataChanged = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The send menu exists only for launches other than OTHER.
        if (fromType != FromType.OTHER) {
            ActionBarHelper.registerActivityMenu(this, R.menu.chat_send_bank_account_actionbar_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        switch (item.getItemId()) {
            case R.id.chat_send_actionbar_send_button:
                // Several accounts can be selected. An empty selection only logs an error and
                // keeps the screen open; otherwise the whole list is returned with RESULT_OK and
                // the screen finishes.
                ArrayList<BankAccountModel> selectedList = adapter.getSelectedItems();
                if (selectedList.size() > 0) {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("selectedBankAccountList", selectedList);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Log.e(ChatSendBankAccountActivity.class.getSimpleName(), "send click failed");
                }
                // The click is logged whether or not anything was sent.
                ClickLogger.click("chatroom", "attachmentsbankaccount", "send", true);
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
        shopId = intent.getLongExtra("shopId", 0L);
        // A missing "mode" extra falls back to CHAT's code.
        fromType = FromType.fromCode(intent.getIntExtra("mode", FromType.CHAT.getCode()));
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        // The "mode" key holds a FromType code, not the ordinal used elsewhere, and
        // saveInstanceState writes the same three keys read here.
        shopId = savedInstanceState.getLong("shopId", 0L);
        dataChanged = savedInstanceState.getBoolean("status");
        fromType = FromType.fromCode(savedInstanceState.getInt("mode", FromType.CHAT.getCode()));
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        outState.putLong("shopId", shopId);
        outState.putBoolean("status", dataChanged);
        outState.putInt("mode", fromType.getCode());
    }

    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * createIntentFromChat and createIntentFromOther match createIntentFromOrder with the type
     * fixed to CHAT or OTHER.
     */
    public static Intent createIntentFromChat(Context context, long shopId) {
        final Intent intent = createBaseIntent(context, shopId);
        intent.putExtra("mode", FromType.CHAT.getCode());
        return intent;
    }

    public static Intent createIntentFromOrder(Context context, long shopId, FromType fromType) {
        final Intent intent = createBaseIntent(context, shopId);
        intent.putExtra("mode", fromType.getCode());
        return intent;
    }

    public static Intent createIntentFromOther(Context context, long shopId) {
        final Intent intent = createBaseIntent(context, shopId);
        intent.putExtra("mode", FromType.OTHER.getCode());
        return intent;
    }

    /**
     * This is the only place "shopId" is written, so every factory method shares it.
     */
    private static Intent createBaseIntent(Context context, long shopId) {
        Intent intent = new Intent(context, ChatSendBankAccountActivity.class);
        intent.putExtra("shopId", shopId);
        return intent;
    }
}
