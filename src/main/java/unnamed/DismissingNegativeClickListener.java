/*
 * Handles a click on a dialog's negative button. It dismisses the dialog first, then reports the
 * click with DialogInterface.BUTTON_NEGATIVE if the params hold a negative listener.
 */
package unnamed;

import com.linecorp.lineec.android.view.dialog.LecDialogController$AlertParams;
import android.content.DialogInterface;
import android.view.View;

import com.linecorp.lineec.android.view.dialog.LecDialog;
import com.linecorp.lineec.android.view.dialog.LecDialogController;

public final class DismissingNegativeClickListener
    implements android.view.View.OnClickListener
{

    public DismissingNegativeClickListener(LecDialogController$AlertParams alertparams, LecDialog lecdialog)
    {
        params = alertparams;
        dialog = lecdialog;
    }

    public final void onClick(View view)
    {
        // Dismissal runs before the callback, so with no listener set the click only closes the
        // dialog.
        dialog.dismiss();
        if(params.negativeButtonListener != null)
            params.negativeButtonListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }

    final LecDialog dialog;
    final LecDialogController$AlertParams params;
}
