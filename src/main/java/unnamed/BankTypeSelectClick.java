/*
 * Dialog item listener for the bank-type picker that stores the chosen type on the
 * add-bank-account activity and redraws its bank row.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatAddBankAccountActivity;
import com.linecorp.lineec.android.data.type.BankType;

public final class BankTypeSelectClick implements DialogInterface.OnClickListener {
    final ChatAddBankAccountActivity activity;

    public BankTypeSelectClick(ChatAddBankAccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The tapped item index is converted with BankType.fromWhich and stored first, so
        // updateBankRow then draws the row with the new type.
        ChatAddBankAccountActivity.setBankType(this.activity, BankType.fromWhich(which));
        this.activity.updateBankRow();
    }
}
