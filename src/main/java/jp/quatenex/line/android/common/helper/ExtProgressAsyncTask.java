/*
 * Runs an AsyncCommand off the main thread while a dialog is shown, and reports the outcome to the
 * command on the main thread. onPreExecute shows the dialog and, for a positive timeout, schedules
 * a CancelTaskTimerTask. doInBackground runs the command and keeps any exception for
 * onPostExecute. Both onPostExecute and onCancelled call finish, which stops the timer and
 * dismisses the dialog.
 */
package jp.quatenex.line.android.common.helper;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Timer;

import jp.quatenex.android.common.helper.AsyncCommand;
import jp.quatenex.android.commons.lang.LogObject;

import unnamed.CancelTaskTimerTask;
import unnamed.ExceptionToastNotifier;
import unnamed.RevocableTaskDialog;
import unnamed.TaskCancelListener;

/**
 * Runs an AsyncCommand in the background behind a spinning dialog. A revocable task can be
 * cancelled with the back key; with a timeout the task is cancelled when it runs longer. An
 * exception goes to the command's onException and is shown to the user.
 */
public class ExtProgressAsyncTask extends AsyncTask<Void, Void, Boolean> {

    public static final LogObject LOG = new LogObject("common");

    public final boolean isRevocableTask;
    private final AsyncCommand command;
    private final long timeoutMillis;
    private final RevocableTaskDialog dialog;
    private final ExceptionNotifiable exceptionNotifier = new ExceptionToastNotifier();
    private Timer timer;
    private Exception exception;

    public ExtProgressAsyncTask(Context context, AsyncCommand command, boolean isRevocableTask, long timeoutMillis) {
        this.command = command;
        this.isRevocableTask = isRevocableTask;
        this.timeoutMillis = timeoutMillis;
        this.dialog = new RevocableTaskDialog(this, context);
        // Only a revocable task's dialog can be dismissed with the back key, which then reaches
        // the TaskCancelListener.
        this.dialog.setCancelable(isRevocableTask);
        this.dialog.setOnCancelListener(new TaskCancelListener(this));
    }

    @Override
    protected void onPreExecute() {
        dialog.show();
        // A timeout of zero or less sets no timer, so the task runs with no time limit.
        if (timeoutMillis > 0) {
            // A daemon timer thread does not keep the process from exiting.
            timer = new Timer(true);
            timer.schedule(new CancelTaskTimerTask(this), timeoutMillis);
        }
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
        finish();
        // A stored exception takes precedence over the result: the command's onException receives
        // it with an empty message, and the notifier reports it as well.
        if (exception != null) {
            command.onException(exception, "");
            exceptionNotifier.notifyException(exception);
        } else if (result != null && result) {
            command.onSucceeded();
        } else {
            command.onFailed();
        }
    }

    @Override
    protected void onCancelled() {
        // A cancelled task gets onCancelled instead of onPostExecute, so no command callback runs;
        // only the dialog and timer are cleaned up.
        finish();
    }

    private void finish() {
        // timer is null when no timeout was set.
        if (timer != null) {
            timer.cancel();
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
