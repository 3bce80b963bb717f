/*
 * Click listener for ErrorDialogRunnable's dialog. Whatever button index it receives, it calls
 * LogoutCommand.logout on the activity held by that runnable's listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.base.app.LogoutCommand;

final class LogoutDialogClickListener implements DialogInterface.OnClickListener {
    final ErrorDialogRunnable parent;

    LogoutDialogClickListener(ErrorDialogRunnable errorDialogRunnable) {
        this.parent = errorDialogRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LogoutCommand.logout(this.parent.listener.activity);
    }
}
