/*
 * Shows an error-titled dialog with a message, one confirm button wired to the caller's listener,
 * and a cancelable flag chosen by the caller. The dialog is built on the application context from
 * ApplicationKeeper, not on an Activity.
 */
package unnamed;

import com.linecorp.lineec.android.view.dialog.LecDialog$Builder;
import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.view.dialog.LecDialog;

public final class AppMessageDialogRunnable
    implements Runnable
{

    public AppMessageDialogRunnable(String message, android.content.DialogInterface.OnClickListener onclicklistener, boolean cancelable)
    {
        this.message = message;
        positiveListener = onclicklistener;
        this.cancelable = cancelable;
    }

    /**
     * Any exception from building or showing the dialog is printed and swallowed, so a failed show
     * leaves no dialog and the caller gets no signal.
     */
    public final void run()
    {
        try
        {
            (new LecDialog$Builder(ApplicationKeeper.getApplication())).setTitle(R.string.error).setMessage(message).setPositiveButton(R.string.confirm, positiveListener).setCancelable(cancelable).show();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    final boolean cancelable;
    final String message;
    final android.content.DialogInterface.OnClickListener positiveListener;
}
