/*
 * Button click handler that dismisses the dialog and then, if a listener was given, reports the
 * click to it as BUTTON_POSITIVE.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public final class DialogPositiveClickListener implements View.OnClickListener {
    final Dialog dialog;
    final DialogInterface.OnClickListener listener;

    public DialogPositiveClickListener(Dialog _dialog, DialogInterface.OnClickListener _listener) {
        this.dialog = _dialog;
        this.listener = _listener;
    }

    public final void onClick(View v) {
        // Dismissal comes first and happens even with a null listener.
        dialog.dismiss();

        if (listener != null) {
            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
