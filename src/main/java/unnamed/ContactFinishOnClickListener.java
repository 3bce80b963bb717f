/*
 * Dialog click handler that finishes the activity held by its owner, whatever button was pressed,
 * since the which argument is ignored.
 */
package unnamed;

import android.content.DialogInterface;

final class ContactFinishOnClickListener implements DialogInterface.OnClickListener {

    final ConfirmAlertResultListener owner;

    ContactFinishOnClickListener(ConfirmAlertResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
