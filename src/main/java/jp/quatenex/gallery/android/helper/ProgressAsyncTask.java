/*
 * Runs a SimpleCommand on AsyncTask's background thread, optionally behind a cancelable spinning
 * dialog, and reports the outcome on the UI thread to whichever callback type it was built with.
 * An AsyncCommand gets onSucceeded, onFailed or onException; a HandyAsyncCommand gets onResult
 * with the flag and any exception. doInBackground stores a thrown exception in fields that
 * onPostExecute or onCancelled read afterwards, relying on AsyncTask's callback order.
 * AsyncCommand constructors show the dialog by default; HandyAsyncCommand ones hide it unless told
 * otherwise.
 */
package jp.quatenex.gallery.android.helper;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.WindowManager;

import jp.quatenex.android.common.exception.AssertException;
import jp.quatenex.android.common.exception.InvalidResponseException;
import jp.quatenex.android.common.exception.NetworkException;
import jp.quatenex.android.common.helper.AsyncCommand;
import jp.quatenex.android.common.helper.HandyAsyncCommand;
import jp.quatenex.android.common.helper.SimpleCommand;
import jp.quatenex.android.commons.lang.LogObject;
import jp.quatenex.line.android.common.view.CenterLockedSpinningDialog;

import unnamed.ProgressTaskCancelListener;

public class ProgressAsyncTask extends AsyncTask<Void, Void, Boolean> {

    public static final LogObject log = new LogObject("common");

    /**
     * recordError is only ever passed an empty string, so this stays empty and failure logs carry
     * no message text.
     */
    String errorMessage = "";

    Exception exception = null;

    Dialog progressDialog;
    Context context;
    /**
     * The object run in doInBackground; it is also held in exactly one of asyncCommand or
     * handyAsyncCommand, which decides how results are delivered.
     */
    SimpleCommand command;
    protected boolean isHideProgressBar;

    private AsyncCommand asyncCommand = null;
    private HandyAsyncCommand handyAsyncCommand = null;

    public ProgressAsyncTask(Context context, final AsyncCommand _command) {
        AssertException.assertNotNull(context);
        AssertException.assertNotNull(_command);

        this.context = context;
        this.command = _command;
        this.asyncCommand = _command;
    }

    public ProgressAsyncTask(Context context, HandyAsyncCommand command) {
        AssertException.assertNotNull(context);
        AssertException.assertNotNull(command);

        this.context = context;
        this.command = command;
        this.handyAsyncCommand = command;
        isHideProgressBar = true;
    }
    
    public ProgressAsyncTask(Context context, HandyAsyncCommand command, boolean isHideProgressBar) {
        AssertException.assertNotNull(context);
        AssertException.assertNotNull(command);

        this.context = context;
        this.command = command;
        this.handyAsyncCommand = command;
        this.isHideProgressBar = isHideProgressBar;
    }

    /**
     * Chains to the two-argument constructor, then overrides its default of showing the dialog.
     */
    public ProgressAsyncTask(Context context, final AsyncCommand _command, boolean isHideProgressBar) {
        this(context, _command);
        this.isHideProgressBar = isHideProgressBar;
    }

    @Override
    protected void onPreExecute() {
        // The cancel listener receives this task. If show throws BadTokenException, the task
        // cancels itself, so the outcome is delivered through onCancelled instead of
        // onPostExecute.
        if (!isHideProgressBar) {
            progressDialog = new CenterLockedSpinningDialog(context);
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new ProgressTaskCancelListener(this));
            try {
                progressDialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
                cancel(true);
            }
        }
    }

    @Override
    protected void onCancelled() {
        // A failing dismiss is caught and only printed. Only an AsyncCommand is notified on
        // cancel; a HandyAsyncCommand receives no callback here.
        if (progressDialog != null && progressDialog.isShowing() == true) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        if (asyncCommand != null) {
            if (exception != null) {
                asyncCommand.onException(exception, errorMessage);
            } else {
                asyncCommand.onFailed();
            }
        }

        super.onCancelled();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // currentThreadTimeMillis counts this thread's CPU time rather than wall-clock time,
            // so time spent blocked on the network is not included in the logged figure.
            long begin = SystemClock.currentThreadTimeMillis();
            boolean result = command.executeExceptionSafely();
            long elapsed = SystemClock.currentThreadTimeMillis() - begin;
            log.debug(String.format("elapsed time in : %d", elapsed));
            return result;
        } catch (InvalidResponseException e) {
            recordError(e, "");
            return false;
        } catch (NetworkException e) {
            recordError(e, "");
            return false;
        } catch (IllegalArgumentException e) {
            recordError(e, "");
            return false;
        } catch (Exception e) {
            recordError(e, "");
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // result is unboxed here; doInBackground returns a non-null value on every path.
        if (asyncCommand != null) {
            if (result) {
                asyncCommand.onSucceeded();
                log.debug("asyncJob succeeded");
            } else {
                if (exception != null) {
                    asyncCommand.onException(exception, errorMessage);
                } else {
                    asyncCommand.onFailed();
                }
                log.debug("asyncJob failed : " + errorMessage);
            }
        } else if (handyAsyncCommand != null) {
            handyAsyncCommand.onResult(result, exception);
        }

        // Dismissal comes after the callback, so any UI the callback opens appears while the
        // spinner is still up.
        if (!isHideProgressBar && progressDialog != null && progressDialog.isShowing() == true) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        super.onPostExecute(result);
    }

    private void recordError(Exception e, String userMessage) {
        exception = e;
        errorMessage = userMessage;
        log.error("errorMeesage : " + userMessage, e);
    }

}
