/*
 * Shows a two-button dialog with a title and message on the given Activity, each button wired to
 * its own listener supplied by the caller. Button labels come from optional resource ids, with yes
 * and no as fallbacks.
 */
package unnamed;

import com.linecorp.lineec.android.view.dialog.LecDialog$Builder;
import android.app.Activity;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.view.dialog.LecDialog;

public final class TwoButtonDialogRunnable
    implements Runnable
{

    /**
     * Either id may be null to select its default. Either listener may be null and is handed to
     * the builder as it is.
     */
    public TwoButtonDialogRunnable(Activity activity, String title, String message, Integer positiveTextId, android.content.DialogInterface.OnClickListener positiveListener, Integer negativeTextId, 
            android.content.DialogInterface.OnClickListener negativeListener, boolean cancelable)
    {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.positiveTextId = positiveTextId;
        this.positiveListener = positiveListener;
        this.negativeTextId = negativeTextId;
        this.negativeListener = negativeListener;
        this.cancelable = cancelable;
    }

    public final void run()
    {
        // Any exception while resolving labels, building or showing is swallowed, so a failure
        // leaves no dialog and nothing is reported.
        try
        {
            int positiveTextResId;
            int negativeTextResId;
            // A null or non-positive id selects the default: positiveTextId 0 gives R.string.yes
            // and a null negativeTextId gives R.string.no, while any positive id is used as given.
            if(positiveTextId == null || positiveTextId.intValue() <= 0)
                positiveTextResId = R.string.yes;
            else
                positiveTextResId = positiveTextId.intValue();
            if(negativeTextId == null || negativeTextId.intValue() <= 0)
                negativeTextResId = R.string.no;
            else
                negativeTextResId = negativeTextId.intValue();
            (new LecDialog$Builder(activity)).setTitle(title).setMessage(message).setPositiveButton(positiveTextResId, positiveListener).setNegativeButton(negativeTextResId, negativeListener).setCancelable(cancelable).show();
        }
        catch(Exception exception) { }
    }

    final boolean cancelable;
    final Activity activity;
    final android.content.DialogInterface.OnClickListener negativeListener;
    final Integer negativeTextId;
    final String message;
    final android.content.DialogInterface.OnClickListener positiveListener;
    final Integer positiveTextId;
    final String title;
}
