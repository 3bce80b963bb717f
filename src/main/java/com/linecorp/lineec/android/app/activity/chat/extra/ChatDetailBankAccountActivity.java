/*
 * Shows one bank account's bank name, number and holder, and offers a confirm button only when the
 * viewer is not in buyer mode. createIntent stores the shop id, the buyer id, the parcelable model
 * and the mode ordinal under fixed keys. restoreParam, restoreInstanceState and saveInstanceState
 * read and write those same keys, so onCreate can fill the views from the fields. A result for
 * request code 4129 with RESULT_OK closes the screen.
 */
package com.linecorp.lineec.android.app.activity.chat.extra;

import android.app.Activity;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.data.model.chat.extra.BankAccountModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;

import unnamed.BankAccountOrderListClickListener;

public class ChatDetailBankAccountActivity extends BaseFragmentActivity {

    private StaticInfoHolder$Mode mode;
    private long shopId;
    private long buyerId;
    private BankAccountModel bankAccountModel;
    private TextView bankNameView;
    private TextView numberView;
    private TextView holderView;
    private Button actionButton;

    /**
     * These static accessors let helper objects that hold this activity read its private fields.
     */
    public static long getShopId(ChatDetailBankAccountActivity activity) {
        return activity.shopId;
    }

    public static long getBuyerId(ChatDetailBankAccountActivity activity) {
        return activity.buyerId;
    }

    public static BankAccountModel getBankAccountModel(ChatDetailBankAccountActivity activity) {
        return activity.bankAccountModel;
    }

    public static StaticInfoHolder$Mode getMode(ChatDetailBankAccountActivity activity) {
        return activity.mode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chat_bank_account_activity);

        bankNameView = (TextView) findViewById(R.id.chat_bank_account_activity_bank_name);
        // Precondition: bankAccountModel was filled from the "model" extra or from saved state
        // before this point, because its fields are read right away.
        bankNameView.setText(bankAccountModel.getBankName());

        numberView = (TextView) findViewById(R.id.chat_bank_account_activity_number);
        numberView.setText(bankAccountModel.number);
        holderView = (TextView) findViewById(R.id.chat_bank_account_activity_holder);
        holderView.setText(bankAccountModel.holder);

        actionButton = (Button) findViewById(R.id.chat_bank_account_activity_confirm_button);

        // Buyers only view the account, so the button is set to GONE and takes no space; every
        // other mode binds a listener that receives this activity.
        if (mode == StaticInfoHolder$Mode.BUYER) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setOnClickListener(new BankAccountOrderListClickListener(this));
        }

        ActionBarHelper.setBackgroundColorResource(this, R.color.chatHeaderBG);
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
        buyerId = intent.getLongExtra("buyerId", 0L);
        bankAccountModel = intent.getParcelableExtra("model");
        // The mode travels as an enum ordinal. A missing extra gives 0, which maps to the first
        // declared constant, and reordering the enum constants would change what a stored number
        // means.
        mode = StaticInfoHolder$Mode.values()[intent.getIntExtra("where", 0)];
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        shopId = savedInstanceState.getLong("shopId");
        buyerId = savedInstanceState.getLong("buyerId");
        bankAccountModel = savedInstanceState.getParcelable("model");
        // Uses the same keys and ordinal scheme that saveInstanceState writes, so the two methods
        // must change together.
        mode = StaticInfoHolder$Mode.values()[savedInstanceState.getInt("where")];
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        outState.putLong("shopId", shopId);
        outState.putLong("buyerId", buyerId);
        outState.putParcelable("model", bankAccountModel);
        outState.putInt("where", mode.ordinal());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the 4129 request with RESULT_OK ends this screen; any other result leaves it open.
        if (requestCode == 4129 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    public static Intent createIntent(Context context, long shopId, long buyerId, BankAccountModel bankAccountModel,
            StaticInfoHolder$Mode mode) {
        Intent intent = new Intent(context, ChatDetailBankAccountActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("buyerId", buyerId);
        intent.putExtra("model", bankAccountModel);
        // The mode is encoded as its ordinal under "where", which restoreParam decodes with
        // values().
        intent.putExtra("where", mode.ordinal());
        return intent;
    }
}
