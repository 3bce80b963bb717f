/*
 * Handles a click on a dialog's positive button. It dismisses the dialog first, then reports the
 * click with DialogInterface.BUTTON_POSITIVE if the params hold a positive listener.
 */
package unnamed;

import com.linecorp.lineec.android.view.dialog.LecDialogController$AlertParams;
import android.content.DialogInterface;
import android.view.View;

import com.linecorp.lineec.android.view.dialog.LecDialog;
import com.linecorp.lineec.android.view.dialog.LecDialogController;

public final class DismissingPositiveClickListener
    implements android.view.View.OnClickListener
{

    public DismissingPositiveClickListener(LecDialogController$AlertParams alertparams, LecDialog lecdialog)
    {
        params = alertparams;
        dialog = lecdialog;
    }

    public final void onClick(View view)
    {
        // Dismissal runs before the callback, so with no listener set the click only closes the
        // dialog.
        dialog.dismiss();
        if(params.positiveButtonListener != null)
            params.positiveButtonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    final LecDialog dialog;
    final LecDialogController$AlertParams params;
}
