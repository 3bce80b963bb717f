/*
 * Static helpers the screens call for colour and badge text, dialogs and small view chores. Most
 * show-dialog overloads turn a resource id into text with the activity's getString and fall
 * through to a fuller overload. Those hand a runnable to post, which runs it on the activity's UI
 * thread unless the activity is null or finishing. showErrorDialog is the one path that still acts
 * without an activity, by posting its runnable to the main looper. createErrorDialog leaves the
 * showing to its caller.
 */
package com.linecorp.lineec.android.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.view.dialog.LecDialog;
import com.linecorp.lineec.android.view.dialog.LecDialog$Builder;
import com.linecorp.lineec.android.view.dialog.LecDialog$OnClickFilledTextListener;

import unnamed.AppMessageDialogRunnable;
import unnamed.CancelableMessageDialogRunnable;
import unnamed.FilledTextDialogRunnable;
import unnamed.MessageDialogRunnable;
import unnamed.TitledCancelableDialogRunnable;
import unnamed.TitledMessageDialogRunnable;
import unnamed.TwoButtonDialogRunnable;

/**
 * Dialogs, colours and small view chores shared by the screens. Every dialog is a LecDialog.
 */
public class UIUtils {

    /** A shop theme colour as the server sends it ("#RRGGBB", "RRGGBB" or "#AARRGGBB"); gray when empty or bad. */
    public static int parsePlaceholderColor(String color) {
        // Null and blank values return gray before any parsing, so the trim below never sees null.
        if (color == null || color.trim().length() == 0) {
            return Color.GRAY;
        }
        String code = color.trim();
        // Color.parseColor needs the leading "#", so a bare server value such as "FF8800" becomes
        // "#FF8800"; a value that already has one is left alone.
        if (!code.startsWith("#")) {
            code = "#" + code;
        }
        try {
            // parseColor throws IllegalArgumentException for a wrong length or a non-hex digit,
            // e.g. "#FF88"; that case returns gray instead of failing the screen.
            return Color.parseColor(code);
        } catch (IllegalArgumentException e) {
            return Color.GRAY;
        }
    }

    /** The count as the badge shows it: "" for none, the limit with "+" above it (999+). */
    public static String getBadgeCountWithLimit(long count, long limit) {
        // Zero and negative counts give the empty text, so the badge shows nothing.
        if (count <= 0) {
            return "";
        }
        // Only a count strictly above the limit is capped: with limit 999, a count of 999 prints
        // "999" and 1000 prints "999+".
        return count > limit ? limit + "+" : String.valueOf(count);
    }

    /** Dialogs go up on the activity's UI thread; none once the activity is finishing. */
    private static void post(Activity activity, Runnable dialogRunnable) {
        // A finishing activity is skipped because showing a window for it can fail; a null
        // activity is skipped too.
        if (activity != null && !activity.isFinishing()) {
            // runOnUiThread runs the runnable at once on the UI thread and queues it from any
            // other thread, so callers may be on a worker thread.
            activity.runOnUiThread(dialogRunnable);
        }
    }

    public static void showCommonDialog(Activity activity, int messageResId) {
        post(activity, new MessageDialogRunnable(activity, messageResId));
    }

    public static void showCommonDialog(Activity activity, String message) {
        // The string form without a flag is cancelable.
        showCommonDialog(activity, message, true);
    }

    public static void showCommonDialog(Activity activity, String message, boolean cancelable) {
        post(activity, new CancelableMessageDialogRunnable(activity, message, cancelable));
    }

    /** Titled "confirm". */
    public static void showConfirmAlertDialog(Activity activity, int messageResId) {
        // The activity must not be null here: getString runs before post gets to check it.
        showConfirmAlertDialog(activity, activity.getString(messageResId));
    }

    public static void showConfirmAlertDialog(Activity activity, String message) {
        // No listener, and cancelable.
        showConfirmAlertDialog(activity, message, null, true);
    }

    public static void showConfirmAlertDialog(Activity activity, int messageResId, DialogInterface.OnClickListener listener,
            boolean cancelable) {
        showConfirmAlertDialog(activity, activity.getString(messageResId), listener, cancelable);
    }

    public static void showConfirmAlertDialog(Activity activity, String message, DialogInterface.OnClickListener listener,
            boolean cancelable) {
        post(activity, new TitledCancelableDialogRunnable(activity, message, listener, cancelable));
    }

    /** Titled "error"; built, not shown. */
    public static LecDialog createErrorDialog(Context context, String message, DialogInterface.OnClickListener listener,
            boolean cancelable) {
        // The single button reads "confirm" and runs listener, which may be null.
        return new LecDialog$Builder(context).setTitle(R.string.error).setMessage(message)
                .setPositiveButton(R.string.confirm, listener).setCancelable(cancelable).create();
    }

    /** Titled "error"; without an activity it goes up on the application's context. */
    public static void showErrorDialog(Activity activity, String message, DialogInterface.OnClickListener listener,
            boolean cancelable) {
        // With no activity there is nothing to check for finishing, so the runnable goes straight
        // to a Handler on the main looper.
        if (activity == null) {
            new Handler(Looper.getMainLooper()).post(new AppMessageDialogRunnable(message, listener, cancelable));
            // Returning here keeps the null activity from reaching post below.
            return;
        }
        post(activity, new TitledMessageDialogRunnable(activity, message, listener, cancelable));
    }

    public static void showErrorDialog(Activity activity, int messageResId, DialogInterface.OnClickListener listener) {
        // The activity must not be null in this overload, since getString runs first, although the
        // four-argument form accepts null.
        showErrorDialog(activity, activity.getString(messageResId), listener, true);
    }

    public static void showTemporaryErrorAlertDialog(Activity activity) {
        // Cancelable and without a listener, so dismissing only closes it.
        showErrorDialog(activity, activity.getString(R.string.err_temporary_problem_occured), null, true);
    }

    public static void showNetworkErrorDialog(Activity activity, DialogInterface.OnClickListener listener) {
        // Not cancelable: the user has to press the button, which runs listener.
        showErrorDialog(activity, activity.getString(R.string.common_error_network), listener, false);
    }

    /** Two buttons; a text id of 0 or less gives "yes" or "no". */
    public static void showYesOrNoAlertDialog(Activity activity, String title, String message, int yesTextId,
            DialogInterface.OnClickListener yesListener, int noTextId, DialogInterface.OnClickListener noListener,
            boolean cancelable) {
        post(activity, new TwoButtonDialogRunnable(activity, title, message, yesTextId, yesListener, noTextId, noListener,
                cancelable));
    }

    /** Yes and no; yes runs the listener. */
    public static void showYesOrNoAlertDialog(Activity activity, String title, String message,
            DialogInterface.OnClickListener yesListener, boolean cancelable) {
        post(activity, new TwoButtonDialogRunnable(activity, title, message, null, yesListener, null, null, cancelable));
    }

    public static void showYesOrNoAlertDialog(Activity activity, String message,
            DialogInterface.OnClickListener yesListener, boolean cancelable) {
        showYesOrNoAlertDialog(activity, null, message, yesListener, cancelable);
    }

    public static void showYesOrNoAlertDialog(Activity activity, int messageResId,
            DialogInterface.OnClickListener yesListener, boolean cancelable) {
        showYesOrNoAlertDialog(activity, null, activity.getString(messageResId), yesListener, cancelable);
    }

    /** Yes runs only when the typed text equals targetText. */
    public static void showYesOrNoEditAlertDialog(Activity activity, int messageResId,
            LecDialog$OnClickFilledTextListener yesListener, String targetText, boolean cancelable) {
        post(activity, new FilledTextDialogRunnable(activity, null, activity.getString(messageResId), null, yesListener,
                null, null, targetText, cancelable));
    }

    public static void hideInputMethodIfNeeded(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused there is no window token to hide the keyboard from, so the call is
        // skipped.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard whether it was opened explicitly or implicitly.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text doubles as the clip's label, which the system may show to the user.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    /** The text takes the colour while selected or pressed and keeps its own colour otherwise. */
    public static void setSelectedAndPressedColorToTextView(int color, TextView textView) {
        // The plain colour is read before the list is replaced, so the text goes back to it when
        // neither selected nor pressed.
        int normal = textView.getTextColors().getDefaultColor();
        // A state list takes the first row that matches, so selected wins over pressed, and the
        // empty row matches every state; it has to stay last or it would hide the other two.
        textView.setTextColor(new ColorStateList(
                new int[][] {{android.R.attr.state_selected}, {android.R.attr.state_pressed}, {}},
                new int[] {color, color, normal}));
    }

    public static void makeTextViewClickable(TextView textView, View.OnClickListener listener) {
        textView.setClickable(true);
        textView.setOnClickListener(listener);
    }
}
