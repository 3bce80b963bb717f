/*
 * Thin wrappers over LineAlertDialog for confirm, yes/no and custom alert dialogs. The overloads
 * turn resource ids into strings or pass them through, fill in defaults (the confirm title, a
 * confirm label for the positive button, cancelable when unspecified) and attach optional
 * listeners after the dialog is built. The Integer yes/no variant resolves its ids and then
 * delegates to the String variant. The shorter createLineAlertDialog delegates to the longer one
 * with no dismiss listener.
 */
package jp.quatenex.gallery.android.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;

import jp.quatenex.android.common.R;
import jp.quatenex.line.android.common.view.LineAlertDialog;

public class DialogUtil {

    /**
     * Called with a plain int, this overload is chosen over the Integer one; it shows the confirm
     * title and the message id with no click listener.
     */
    public static void showConfirmAlertDialog(Context context, int message) {
        LineAlertDialog.showConfirmDialog(context, R.string.confirm,  message, null);
    }

    public static void showConfirmAlertDialog(Context context, String message) {
        showConfirmAlertDialog(context, message, null);
    }

    /**
     * With a null context nothing is shown and the listener never fires.
     */
    public static void showConfirmAlertDialog(Context context, Integer message, OnClickListener listener) {
        if (context != null) {
            LineAlertDialog.showConfirmDialog(context, R.string.confirm,  message.intValue(), listener);
        }
    }

    public static void showConfirmAlertDialog(Context context, String message, OnClickListener listener) {
        if (context != null) {
            LineAlertDialog.showConfirmDialog(context, context.getString(R.string.confirm), message, listener);
        }
    }

    public static void showYesNoDialog(Context context, Integer message, Integer negativeMessage, OnClickListener callback) {
        String messageString = null;
        String negativeString = null;
        // A null id, or one of zero or below, leaves the string null instead of calling getString,
        // so the String overload receives null for that text.
        if (message != null && message > 0) {
            messageString = context.getString(message);
        }
        if(negativeMessage != null && negativeMessage > 0) {
            negativeString = context.getString(negativeMessage);
        }
        showYesNoDialog(context, messageString, negativeString, callback);
    }

    public static void showYesNoDialog(Context context, String message, String negativeMessage, OnClickListener callback) {
        LineAlertDialog.showYesNoDialog(context, message, negativeMessage, callback);
    }

    public static Dialog createLineAlertDialog(Context context, String title, String message,
            Integer positiveButtonLabel, OnClickListener positiveButtonClickListener,
            Integer negativeButtonLabel, OnClickListener negativeButtonClickListener,
            Boolean cancelableFlag, OnCancelListener cancelListener) {
        return createLineAlertDialog(context, title, message, positiveButtonLabel, positiveButtonClickListener, negativeButtonLabel, negativeButtonClickListener, cancelableFlag, cancelListener, null);
    }

    public static Dialog createLineAlertDialog(Context context, String title, String message,
            Integer positiveButtonLabel, OnClickListener positiveButtonClickListener,
            Integer negativeButtonLabel, OnClickListener negativeButtonClickListener,
            Boolean cancelableFlag, OnCancelListener cancelListener,
            OnDismissListener dismissListener) {

        Integer positiveButtonId;
        // A null or non-positive label falls back to the confirm string; for example, passing 0
        // gives a positive button that reads the confirm text.
        if (positiveButtonLabel != null && positiveButtonLabel > 0) {
            positiveButtonId = positiveButtonLabel;
        } else {
            positiveButtonId = Integer.valueOf(R.string.confirm);
        }

        Dialog dialog = LineAlertDialog.createDialog(context, title, message,
                positiveButtonId, positiveButtonClickListener,
                negativeButtonLabel, negativeButtonClickListener);

        // Settings are applied only when createDialog returned a dialog; a null result is passed
        // back unchanged.
        if (dialog != null) {
            // Null means not specified and is treated as cancelable; only Boolean.FALSE makes the
            // dialog non-cancelable.
            if (cancelableFlag == null) {
                dialog.setCancelable(true);
            } else {
                dialog.setCancelable(cancelableFlag);
            }

            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }

            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
        }
        return dialog;

    }


}
