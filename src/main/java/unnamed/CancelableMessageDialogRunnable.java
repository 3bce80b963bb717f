/*
 * Shows an untitled message dialog on the given Activity with one confirm button, passing null as
 * that button's listener.
 */
package unnamed;

import com.linecorp.lineec.android.view.dialog.LecDialog$Builder;
import android.app.Activity;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.view.dialog.LecDialog;

public final class CancelableMessageDialogRunnable
    implements Runnable
{

    public CancelableMessageDialogRunnable(Activity activity, String message, boolean cancelable)
    {
        this.activity = activity;
        this.message = message;
        this.cancelable = cancelable;
    }

    /**
     * The cancelable flag is applied as given. Exceptions while building or showing are caught and
     * dropped without any output.
     */
    public final void run()
    {
        try
        {
            (new LecDialog$Builder(activity)).setPositiveButton(R.string.confirm, null).setMessage(message).setCancelable(cancelable).show();
        }
        catch(Exception exception) { }
    }

    final boolean cancelable;
    final Activity activity;
    final String message;
}
