/*
 * Shows a dialog on the given Activity titled with the confirm string, with a message, one confirm
 * button wired to the caller's listener, and a cancelable flag chosen by the caller.
 */
package unnamed;

import com.linecorp.lineec.android.view.dialog.LecDialog$Builder;
import android.app.Activity;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.view.dialog.LecDialog;

public final class TitledCancelableDialogRunnable
    implements Runnable
{

    public TitledCancelableDialogRunnable(Activity activity, String message, android.content.DialogInterface.OnClickListener positiveListener, boolean cancelable)
    {
        this.activity = activity;
        this.message = message;
        this.positiveListener = positiveListener;
        this.cancelable = cancelable;
    }

    public final void run()
    {
        // Any exception from building or showing is swallowed, leaving no dialog and no report.
        // Only the title differs from TitledMessageDialogRunnable, which uses the error string.
        try
        {
            (new LecDialog$Builder(activity)).setTitle(R.string.confirm).setMessage(message).setPositiveButton(R.string.confirm, positiveListener).setCancelable(cancelable).show();
        }
        catch(Exception exception) { }
    }

    final boolean cancelable;
    final Activity activity;
    final String message;
    final android.content.DialogInterface.OnClickListener positiveListener;
}
