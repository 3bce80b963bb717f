/*
 * Click handler on the bank account detail screen that opens OrderListActivity in
 * TYPE_ADD_BANK_ACCOUNT mode. It passes the shop id, buyer id, bank account model and mode read
 * from ChatDetailBankAccountActivity.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatDetailBankAccountActivity;
import com.linecorp.lineec.android.app.activity.order.OrderListActivity;
import com.linecorp.lineec.android.data.type.OrderListViewType;

public final class BankAccountOrderListClickListener implements View.OnClickListener {

    final ChatDetailBankAccountActivity activity;

    public BankAccountOrderListClickListener(
            final ChatDetailBankAccountActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Waits for a result under request code 4129, the same code
        // SendBankAccountAddClickListener uses, so a result handler sees both launches under one
        // code.
        this.activity.startActivityForResult(
                OrderListActivity.createIntentForBankAccount(
                        this.activity,
                        ChatDetailBankAccountActivity.getShopId(this.activity),
                        ChatDetailBankAccountActivity.getBuyerId(this.activity),
                        ChatDetailBankAccountActivity.getBankAccountModel(this.activity),
                        OrderListViewType.TYPE_ADD_BANK_ACCOUNT,
                        ChatDetailBankAccountActivity.getMode(this.activity)),
                4129
        );
    }
}
