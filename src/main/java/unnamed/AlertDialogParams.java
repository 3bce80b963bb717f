/*
 * Collects the settings for an alert dialog on a FragmentActivity: texts, button, cancel and list
 * listeners, list items or adapter, and choice state. All of these are public mutable fields, read
 * by whatever code builds the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;

public final class AlertDialogParams {

    public final FragmentActivity activity;

    public int choiceMode;

    public CharSequence message;

    public CharSequence title;

    public CharSequence positiveText;
    public CharSequence negativeText;

    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener neutralListener;
    public DialogInterface.OnClickListener negativeListener;

    public boolean cancelable;

    public DialogInterface.OnCancelListener cancelListener;

    public CharSequence[] items;
    public ListAdapter adapter;

    /** Told of a tap on a list item. */
    public DialogInterface.OnClickListener itemListener;

    /** true for a single-choice list, false for a plain one. */
    public boolean singleChoice;

    /** -1 means no icon. */
    public int icon = -1;

    public int checkedItem = -1;

    public AlertDialogParams(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Resolves a string resource through the activity given to the constructor, so resource texts
     * can be looked up while the fields are being filled.
     */
    public final String getString(int resId) {
        return activity.getString(resId);
    }

    /**
     * Ready-made button listener that dismisses the clicked dialog through
     * BaseDialogFragment.dismissSafe when that dialog is non-null.
     */
    public final DialogInterface.OnClickListener dismissListener = new DialogDismissClickListener(this);
}
