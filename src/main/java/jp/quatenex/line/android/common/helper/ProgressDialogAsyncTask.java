/*
 * Runs an AsyncCommand off the main thread behind an indeterminate progress dialog showing the
 * given message. When the command finishes, onPostExecute dismisses the dialog and calls exactly
 * one of the command's onException, onSucceeded or onFailed on the main thread. doInBackground
 * stores any exception for onPostExecute to report.
 */
package jp.quatenex.line.android.common.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import jp.quatenex.android.common.helper.AsyncCommand;

import unnamed.CancellableProgressDialog;

/**
 * Runs an AsyncCommand in the background behind a progress dialog with a message. When cancelable,
 * the back key cancels the task.
 */
public class ProgressDialogAsyncTask extends AsyncTask<Void, Void, Boolean> {

    public final boolean cancelable;
    public final ProgressDialog progressDialog;
    private final AsyncCommand command;
    private Exception exception;

    public ProgressDialogAsyncTask(Context context, AsyncCommand command, String message, boolean cancelable) {
        this.command = command;
        this.cancelable = cancelable;
        this.progressDialog = new CancellableProgressDialog(this, context);
        this.progressDialog.setMessage(message);
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            return command.executeExceptionSafely();
        } catch (Exception e) {
            exception = e;
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The isShowing check skips dismissing a dialog that is already closed.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // An exception takes precedence over the result and goes to onException with an empty
        // message. A null or false result goes to onFailed.
        if (exception != null) {
            command.onException(exception, "");
        } else if (result != null && result) {
            command.onSucceeded();
        } else {
            command.onFailed();
        }
    }
}
