/*
 * Add button handler on the send-bank-account list. It opens ChatAddBankAccountActivity with the
 * shop id and from-type and expects a result under request code 4129. It then logs the click for
 * the settings or the chat screen, according to the from-type.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatAddBankAccountActivity;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendBankAccountActivity;
import com.linecorp.lineec.android.data.type.FromType;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class SendBankAccountAddClickListener implements View.OnClickListener {

    final ChatSendBankAccountActivity activity;

    public SendBankAccountAddClickListener(final ChatSendBankAccountActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.startActivityForResult(
                ChatAddBankAccountActivity.createIntent(
                        this.activity,
                        ChatSendBankAccountActivity.getShopId(this.activity),
                        ChatSendBankAccountActivity.getFromType(this.activity)),
                4129);

        // FromType.OTHER logs under setting/bankaccounts and any other value under the chat
        // attachment screen. Both calls pass true as the last argument, where the address flow
        // passes false.
        if (ChatSendBankAccountActivity.getFromType(this.activity) == FromType.OTHER) {
            ClickLogger.click("setting", "bankaccounts", "addabankaccount", true);
        } else {
            ClickLogger.click("chatroom", "attachmentsbankaccount", "addabankaccount", true);
        }
    }
}
