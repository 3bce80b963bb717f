/*
 * Dismisses the dialog, then reports the click with -1 (the value of
 * DialogInterface.BUTTON_POSITIVE) if a positive listener is set, matching
 * DismissingPositiveClickListener.
 */
package unnamed;

import com.linecorp.lineec.android.view.dialog.LecDialogController$AlertParams;
import android.view.View;

import com.linecorp.lineec.android.view.dialog.LecDialog;
import com.linecorp.lineec.android.view.dialog.LecDialogController;

public final class PositiveButtonClickListener
    implements android.view.View.OnClickListener
{

    public PositiveButtonClickListener(LecDialogController$AlertParams alertparams, LecDialog lecdialog)
    {
        params = alertparams;
        dialog = lecdialog;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
        if(params.positiveButtonListener != null)
            params.positiveButtonListener.onClick(dialog, -1);
    }

    final LecDialog dialog;
    final LecDialogController$AlertParams params;
}
