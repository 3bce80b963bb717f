/*
 * Clears the chat activity's isBlocked flag when the send-error dialog is clicked, so the receiver
 * can show the next send error.
 */
package unnamed;

import android.content.DialogInterface;

final class ChatErrorDialogListener implements DialogInterface.OnClickListener {
    final ChatBroadcastReceiver receiver;

    ChatErrorDialogListener(ChatBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        receiver.activity.isBlocked = false;
    }
}
