/*
 * Add button handler on the send-address list. It opens ChatAddAddressActivity with the list's
 * mode and from-type and expects a result under request code 4128. It then logs the click under a
 * settings or a chat screen name, depending on the from-type.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatAddAddressActivity;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendAddressActivity;
import com.linecorp.lineec.android.data.type.FromType;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class SendAddressAddClickListener implements View.OnClickListener {

    final ChatSendAddressActivity activity;

    public SendAddressAddClickListener(final ChatSendAddressActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.startActivityForResult(
                ChatAddAddressActivity.createIntent(
                        this.activity,
                        ChatSendAddressActivity.getMode(this.activity),
                        ChatSendAddressActivity.getFromType(this.activity)),
                4128);

        // FromType.OTHER logs as the settings address list; every other from-type logs as the chat
        // attachment screen.
        if (ChatSendAddressActivity.getFromType(this.activity) == FromType.OTHER) {
            ClickLogger.click("setting", "myaddresses", "add", false);
        } else {
            ClickLogger.click("chatroom", "attachmentsaddress", "addanaddress", false);
        }
    }
}
