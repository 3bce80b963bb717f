package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.base.app.BaseDialogFragment;

/**
 * Click listener whose only effect is to dismiss the clicked dialog. The params reference is not
 * read here.
 */
final class DialogDismissClickListener implements DialogInterface.OnClickListener {

    final AlertDialogParams params;

    DialogDismissClickListener(AlertDialogParams params) {
        this.params = params;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null dialog is ignored.
        if (dialog != null) {
            BaseDialogFragment.dismissSafe(dialog);
        }
    }
}
