/*
 * Shows a dialog on the given Activity titled with the error string, with a message, one confirm
 * button wired to the caller's listener, and a cancelable flag chosen by the caller.
 */
package unnamed;

import com.linecorp.lineec.android.view.dialog.LecDialog$Builder;
import android.app.Activity;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.view.dialog.LecDialog;

public final class TitledMessageDialogRunnable
    implements Runnable
{

    public TitledMessageDialogRunnable(Activity activity, String message, android.content.DialogInterface.OnClickListener positiveListener, boolean cancelable)
    {
        this.activity = activity;
        this.message = message;
        this.positiveListener = positiveListener;
        this.cancelable = cancelable;
    }

    public final void run()
    {
        // Any exception from building or showing is swallowed, leaving no dialog and no report.
        // Only the title differs from TitledCancelableDialogRunnable, which uses the confirm
        // string.
        try
        {
            (new LecDialog$Builder(activity)).setTitle(R.string.error).setMessage(message).setPositiveButton(R.string.confirm, positiveListener).setCancelable(cancelable).show();
        }
        catch(Exception exception) { }
    }

    final boolean cancelable;
    final Activity activity;
    final String message;
    final android.content.DialogInterface.OnClickListener positiveListener;
}
