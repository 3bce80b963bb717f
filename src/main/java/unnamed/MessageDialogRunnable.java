/*
 * Shows a dialog on the given Activity with a message taken from a string resource id and one
 * confirm button with a null listener. No title or cancelable flag is set, so the builder's
 * defaults apply, and any exception is swallowed.
 */
package unnamed;

import com.linecorp.lineec.android.view.dialog.LecDialog$Builder;
import android.app.Activity;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.view.dialog.LecDialog;

public final class MessageDialogRunnable
    implements Runnable
{

    public MessageDialogRunnable(Activity activity, int messageId)
    {
        this.activity = activity;
        this.messageId = messageId;
    }

    public final void run()
    {
        try
        {
            (new LecDialog$Builder(activity)).setPositiveButton(R.string.confirm, null).setMessage(messageId).show();
        }
        catch(Exception exception) { }
    }

    final Activity activity;
    final int messageId;
}
