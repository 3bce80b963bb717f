/*
 * Runs a command on a background thread while an indeterminate progress dialog is shown, then
 * reports the outcome on the UI thread. onPreExecute builds and shows the dialog. doInBackground
 * calls executeExceptionSafely and records any exception along with a user-facing message.
 * onPostExecute closes the dialog and dispatches to whichever command type the constructor
 * received. The exception and errorMessage fields carry state from the worker thread to the UI
 * thread.
 */
package jp.quatenex.android.common.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.AsyncTask;
import android.os.SystemClock;

import jp.quatenex.android.common.exception.AssertException;
import jp.quatenex.android.common.exception.InvalidResponseException;
import jp.quatenex.android.common.exception.NetworkException;
import jp.quatenex.android.commons.lang.LogObject;

/**
 * 進捗ダイアログを表示しながら別スレッドでAsyncCommandを実行するためのユーティリティクラス。
 */
public class ProgressAsyncTask extends
        AsyncTask<Void, Void, Boolean> {
    private static final LogObject log = new LogObject(Const.TAG);

    public static LogObject getLog() {
        return log;
    }

    /**
     * Stays empty on success; only recordError sets it.
     */
    String errorMessage = "";
    String progressMessage = "";
    protected Exception exception = null;
    /**
     * Each constructor sets this field and exactly one of the two typed fields below to the same
     * object, so the other typed field stays null.
     */
    SimpleCommand command;
    protected Context context;

    protected ProgressDialog pd;
    boolean cancelable = true;
    private AsyncCommand asyncCommand = null;
    private HandyAsyncCommand handyCommand = null;

    public ProgressAsyncTask(Context context,
            AsyncCommand command) {
        super();
        AssertException.assertNotNull(context);
        AssertException.assertNotNull(command);
        this.context = context;
        this.command = command;
        this.asyncCommand = command;
    }

    public ProgressAsyncTask(Context context,
            HandyAsyncCommand command) {
        super();
        AssertException.assertNotNull(context);
        AssertException.assertNotNull(command);
        this.context = context;
        this.command = command;
        this.handyCommand = command;
    }

    public void setProgressMessage(String message) {
        this.progressMessage = message;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Does nothing until onPreExecute has created the dialog, and an earlier call does not change
     * progressMessage either, so set the initial text with setProgressMessage.
     */
    public void changeProgressMessage(String progressMessage) {
        if (pd != null) {
            this.progressMessage = progressMessage;
            pd.setMessage(progressMessage);
        }
    }

    @Override
    protected void onPreExecute() {
        pd = new ProgressDialog(context);
        pd.setMessage(progressMessage);
        pd.setIndeterminate(true);
        pd.setCancelable(cancelable);
        // Cancelling the dialog cancels the task; AsyncTask then calls onCancelled instead of
        // onPostExecute, so no command callback runs.
        pd.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancel(true);
            }
        });
        try {
            // A failure to show the dialog is only logged, so the background work still runs.
            pd.show();
        } catch (Exception e) {
            log.warn(e);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Boolean ret = false;

        try {
            // This clock counts the thread's CPU time, so the logged figure is not wall-clock
            // time.
            long start = SystemClock.currentThreadTimeMillis();
            boolean executed = command.executeExceptionSafely();
            log.debug(String.format("elapsed time in (%s): %d", progressMessage,
                    (SystemClock.currentThreadTimeMillis() - start)));
            ret = executed;
        } catch (InvalidResponseException e) {
            recordError(e, "Server error");
        } catch (NetworkException e) {
            recordError(e, "Unable to connect to network.");
        } catch (IllegalArgumentException e) {
            recordError(e, "Argument error.");
        } catch (Exception e) {
            recordError(e, "Error");
        }

        // Any caught exception leaves ret false.
        return ret;
    }

    /**
     * doInbackground()での例外をutilクラス内に保持し、UIスレッド側からハンドリングできるようにする
     */
    private void recordError(Exception e, String errorMessage) {
        this.exception = e;
        this.errorMessage = errorMessage;
        log.error("errorMeesage : " + errorMessage, e);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        try {
            pd.dismiss();
        } catch (Exception e) {
            log.warn(e);
        }

        // Prevents unboxing a null result in the checks below.
        if (result == null) {
            result = false;
        }

        if (asyncCommand != null) {
            if (result) {
                asyncCommand.onSucceeded();
                log.debug("asyncJob succeeded");
            } else {
                // A recorded exception takes precedence over plain failure, so onFailed means the
                // command returned false without throwing.
                if (exception != null) {
                    asyncCommand.onException(exception, errorMessage);
                } else {
                    asyncCommand.onFailed();
                }
                log.debug("asyncJob failed : " + errorMessage);
            }
        } else if (handyCommand != null) {
            // A false result with a null exception means the command returned false without
            // throwing.
            handyCommand.onResult(result, exception);
        }
        super.onPostExecute(result);
    }
}
