/*
 * Re-checks on every text change and enables the dialog's positive button only while the typed
 * text exactly equals params.targetText. The before and after callbacks do nothing.
 */
package unnamed;

import com.linecorp.lineec.android.view.dialog.LecDialogController$AlertParams;
import android.text.Editable;
import android.text.TextWatcher;

import com.linecorp.lineec.android.view.dialog.LecDialog;
import com.linecorp.lineec.android.view.dialog.LecDialogController;

public final class TargetTextWatcher
    implements TextWatcher
{

    public TargetTextWatcher(LecDialogController$AlertParams alertparams, LecDialog lecdialog)
    {
        params = alertparams;
        dialog = lecdialog;
    }

    public final void afterTextChanged(Editable editable)
    {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // The match is case-sensitive and covers the whole string: with target "DELETE", both
        // "delete" and "DELETE " disable the button. targetText must be non-null, because equals
        // is called on it.
        if(params.targetText.equals(charsequence.toString()))
            LecDialogController$AlertParams.updatePositiveButton(dialog, true);
        else
            LecDialogController$AlertParams.updatePositiveButton(dialog, false);
    }

    final LecDialog dialog;
    final LecDialogController$AlertParams params;
}
