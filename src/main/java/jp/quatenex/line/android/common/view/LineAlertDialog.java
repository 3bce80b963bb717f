package jp.quatenex.line.android.common.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;

/**
 * The library's standard alert dialogs: a confirmation with one button, a yes/no question, and a
 * general dialog with a title, a message and up to two buttons.
 */
public final class LineAlertDialog {

    private LineAlertDialog() {
    }

    public static Dialog showConfirmDialog(Context context, int buttonLabel, int message, OnClickListener listener) {
        return showConfirmDialog(context, context.getString(buttonLabel), context.getString(message), listener);
    }

    /**
     * A message with a single button; the listener (may be null) gets BUTTON_POSITIVE.
     */
    public static Dialog showConfirmDialog(Context context, String buttonLabel, String message, OnClickListener listener) {
        Dialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(buttonLabel, listener)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * A question with "yes" and a negative button (labelled negativeMessage, or "no" when that is
     * null). The callback gets BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    public static Dialog showYesNoDialog(Context context, String message, String negativeMessage, OnClickListener callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, callback);
        if (negativeMessage != null) {
            builder.setNegativeButton(negativeMessage, callback);
        } else {
            builder.setNegativeButton(android.R.string.no, callback);
        }
        Dialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Builds, but does not show, a dialog. A null or non-positive negative label leaves the dialog
     * with the positive button only; a null title leaves it without a title.
     */
    public static Dialog createDialog(Context context, String title, String message, Integer positiveButtonLabel,
            OnClickListener positiveListener, Integer negativeButtonLabel, OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (positiveButtonLabel != null && positiveButtonLabel > 0) {
            builder.setPositiveButton(positiveButtonLabel, positiveListener);
        }
        if (negativeButtonLabel != null && negativeButtonLabel > 0) {
            builder.setNegativeButton(negativeButtonLabel, negativeListener);
        }
        return builder.create();
    }
}
