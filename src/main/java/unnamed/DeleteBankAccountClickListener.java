/*
 * Delete button handler on the add-bank-account screen. It shows a yes/no question through
 * UIUtils.showYesOrNoAlertDialog and passes DeleteBankAccountConfirmListener as the dialog's
 * listener, which sends the delete request.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatAddBankAccountActivity;
import com.linecorp.lineec.android.util.UIUtils;

public final class DeleteBankAccountClickListener implements View.OnClickListener {

    final ChatAddBankAccountActivity activity;

    public DeleteBankAccountClickListener(
            final ChatAddBankAccountActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // The listener gets this object rather than the activity and reaches the activity through
        // parent.activity.
        UIUtils.showYesOrNoAlertDialog(this.activity,
                R.string.chat_deletebankaccountquestion,
                new DeleteBankAccountConfirmListener(this), false);
    }
}
