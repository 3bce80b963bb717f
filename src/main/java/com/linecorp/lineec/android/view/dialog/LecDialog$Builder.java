/*
 * Collects dialog settings into one LecDialogController$AlertParams through chained setters, each
 * returning the builder, then builds the dialog from them. create makes a LecDialog with the
 * TransparentDialog style and has the params fill its views, buttons and listeners. show does the
 * same and then displays it, unless the context can no longer host a dialog. Setters that take a
 * resource id skip ids of zero or below and keep any earlier value, while the CharSequence forms
 * store whatever they get, null included.
 */
package com.linecorp.lineec.android.view.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.linecorp.lineec.android.R;

public class LecDialog$Builder {
    /**
     * A single mutable store shared by every setter; create hands this same object to apply, so
     * calling create twice builds both dialogs from the same values.
     */
    private final LecDialogController$AlertParams params;

    public LecDialog$Builder(Context context) {
        this.params = new LecDialogController$AlertParams(context);
    }

    public LecDialog$Builder setTitle(int titleId) {
        // An id of 0 is skipped rather than resolved, so setTitle(0) leaves the current title
        // unchanged.
        if (titleId > 0) {
            this.params.title = this.params.context.getText(titleId);
        }
        return this;
    }

    public LecDialog$Builder setTitle(CharSequence title) {
        this.params.title = title;
        return this;
    }

    public LecDialog$Builder setMessage(int messageId) {
        if (messageId > 0) {
            this.params.message = this.params.context.getText(messageId);
        }
        return this;
    }

    public LecDialog$Builder setMessage(CharSequence message) {
        this.params.message = message;
        return this;
    }

    public LecDialog$Builder useEditText(boolean enable) {
        this.params.useEditText = enable;
        return this;
    }

    public LecDialog$Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        // The listener is stored only together with a valid text id; with textId 0, both the text
        // and the listener stay as they were.
        if (textId > 0) {
            this.params.positiveButtonText = this.params.context.getText(textId);
            this.params.positiveButtonListener = listener;
        }
        return this;
    }

    public LecDialog$Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.params.positiveButtonText = text;
        this.params.positiveButtonListener = listener;
        return this;
    }

    public LecDialog$Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        if (textId > 0) {
            this.params.negativeButtonText = this.params.context.getText(textId);
            this.params.negativeButtonListener = listener;
        }
        return this;
    }

    /**
     * Writes the same positiveButtonText as setPositiveButton, so whichever runs last sets the
     * label. apply wires filledTextListener's wrapper only when useEditText is on and a negative
     * button text is set.
     */
    public LecDialog$Builder setOntextInputListener(int textId, LecDialog$OnClickFilledTextListener listener) {
        if (textId > 0) {
            this.params.positiveButtonText = this.params.context.getText(textId);
            this.params.filledTextListener = listener;
        }
        return this;
    }

    public LecDialog$Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.params.negativeButtonText = text;
        this.params.negativeButtonListener = listener;
        return this;
    }

    public LecDialog$Builder setTargetText(String targetText) {
        this.params.targetText = targetText;
        return this;
    }

    public LecDialog$Builder setCancelable(boolean cancelable) {
        this.params.cancelable = cancelable;
        return this;
    }

    public LecDialog$Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.params.cancelListener = onCancelListener;
        return this;
    }

    public LecDialog$Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.params.dismissListener = dismissListener;
        return this;
    }

    public LecDialog create() {
        LecDialog dialog = new LecDialog(this.params.context, R.style.TransparentDialog);
        this.params.apply(dialog);
        return dialog;
    }

    public LecDialog show() {
        // Returns null instead of a dialog when the context is null or a finishing Activity, so
        // callers must check the result.
        if (!LecDialog.checkDialogAvailable(this.params.context)) {
            return null;
        }
        LecDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
