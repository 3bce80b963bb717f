/*
 * Dialog click listener tied to a CheckUserApiResultListener. Its onClick body is empty, so a
 * click does nothing in this class and the stored listener is not read.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.definition.listener.CheckUserApiResultListener;

public final class CheckUserDialogClickListener implements DialogInterface.OnClickListener {
    final CheckUserApiResultListener listener;

    public CheckUserDialogClickListener(CheckUserApiResultListener checkUserApiResultListener) {
        this.listener = checkUserApiResultListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
