/*
 * Dialog button handler that, whatever button index it receives, calls
 * ChatAddBankAccountActivity.closeWithoutConfirm on the activity it was built with.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatAddBankAccountActivity;

public final class AddBankAccountDismissListener implements DialogInterface.OnClickListener {

    final ChatAddBankAccountActivity activity;

    public AddBankAccountDismissListener(
            final ChatAddBankAccountActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The which argument is not checked, so attach this only to a button that should close the
        // screen.
        ChatAddBankAccountActivity.closeWithoutConfirm(this.activity);
    }
}
