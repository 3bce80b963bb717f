/*
 * Click listener for ApiErrorHandler's error dialog. Whatever button index it receives, it calls
 * LogoutCommand.logout on the activity held by that handler's listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.base.app.LogoutCommand;

final class LogoutDialogClickListenerForError implements DialogInterface.OnClickListener {
    final ApiErrorHandler parent;

    LogoutDialogClickListenerForError(ApiErrorHandler apiErrorHandler) {
        this.parent = apiErrorHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LogoutCommand.logout(this.parent.listener.activity);
    }
}
