/*
 * Shows a dialog on the given Activity with a title, a message, an input field (useEditText(true))
 * and two buttons. The positive button goes to a listener that receives the typed text. The target
 * text and cancelable flag are passed to the builder as given.
 */
package unnamed;

import com.linecorp.lineec.android.view.dialog.LecDialog$OnClickFilledTextListener;
import com.linecorp.lineec.android.view.dialog.LecDialog$Builder;
import android.app.Activity;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.view.dialog.LecDialog;

public final class FilledTextDialogRunnable
    implements Runnable
{

    /**
     * Both text ids may be null. Either listener may be null and is handed to the builder as it
     * is.
     */
    public FilledTextDialogRunnable(Activity activity, String title, String message, Integer positiveTextId, LecDialog$OnClickFilledTextListener filledTextListener, Integer negativeTextId, 
            android.content.DialogInterface.OnClickListener negativeListener, String targetText, boolean cancelable)
    {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.positiveTextId = positiveTextId;
        this.filledTextListener = filledTextListener;
        this.negativeTextId = negativeTextId;
        this.negativeListener = negativeListener;
        this.targetText = targetText;
        this.cancelable = cancelable;
    }

    public final void run()
    {
        // Any exception thrown while resolving ids, building or showing is swallowed, so nothing
        // is shown and nothing is reported.
        try
        {
            int i;
            int j;
            // A null or non-positive id falls back to a default string. For example,
            // positiveTextId 0 uses alert_dialog_fragment_builder_set_simple_positive_button, and
            // a null negativeTextId uses R.string.cancel.
            if(positiveTextId == null || positiveTextId.intValue() <= 0)
                i = R.string.alert_dialog_fragment_builder_set_simple_positive_button;
            else
                i = positiveTextId.intValue();
            if(negativeTextId == null || negativeTextId.intValue() <= 0)
                j = R.string.cancel;
            else
                j = negativeTextId.intValue();
            (new LecDialog$Builder(activity)).setTitle(title).setMessage(message).setOntextInputListener(i, filledTextListener).setNegativeButton(j, negativeListener).setTargetText(targetText).useEditText(true).setCancelable(cancelable).show();
        }
        catch(Exception exception) { }
    }

    final boolean cancelable;
    final Activity activity;
    final LecDialog$OnClickFilledTextListener filledTextListener;
    final android.content.DialogInterface.OnClickListener negativeListener;
    final Integer negativeTextId;
    final String message;
    final Integer positiveTextId;
    final String targetText;
    final String title;
}
