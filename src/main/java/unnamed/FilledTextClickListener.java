/*
 * Handles the positive button of a text-input dialog. If a filled-text listener is set, it
 * receives the dialog, DialogInterface.BUTTON_POSITIVE and the dialog controller's edit text.
 * Unlike the dismissing listeners, this class does not dismiss the dialog, so the dialog stays
 * open unless something else closes it.
 */
package unnamed;

import com.linecorp.lineec.android.view.dialog.LecDialogController$AlertParams;
import android.content.DialogInterface;
import android.view.View;

import com.linecorp.lineec.android.view.dialog.LecDialog;
import com.linecorp.lineec.android.view.dialog.LecDialogController;

public final class FilledTextClickListener
    implements android.view.View.OnClickListener
{

    public FilledTextClickListener(LecDialogController$AlertParams alertparams, LecDialog lecdialog)
    {
        params = alertparams;
        dialog = lecdialog;
    }

    public final void onClick(View view)
    {
        if(params.filledTextListener != null)
            params.filledTextListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE, dialog.controller.editText);
    }

    final LecDialog dialog;
    final LecDialogController$AlertParams params;
}
