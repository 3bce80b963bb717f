/*
 * Runs a HandyAsyncCommandEx behind a spinning dialog that is always shown, and gives the command
 * one onResult call with a success flag and any exception. Errors, including OutOfMemoryError
 * wrapped as OutOfMemoryException, are saved in a field on the background thread and read on the
 * UI thread. Cancellation reports false with a CancelledException instead. setCancelable must be
 * called before execute, since onPreExecute reads the flag.
 */
package jp.quatenex.gallery.android.helper;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import jp.quatenex.android.common.exception.AssertException;
import jp.quatenex.android.commons.lang.LogObject;
import jp.quatenex.gallery.android.crop.exception.CancelledException;
import jp.quatenex.gallery.android.crop.exception.OutOfMemoryException;
import jp.quatenex.line.android.common.view.CenterLockedSpinningDialog;

public class SimpleProgressAsyncTask extends AsyncTask<Void, Void, Boolean> {
    private static final LogObject log = new LogObject("common");

    protected Exception exception = null;

    protected Context context;

    protected Dialog pd;

    private HandyAsyncCommandEx command;

    boolean cancelable = true;
    
    public SimpleProgressAsyncTask(Context context, HandyAsyncCommandEx command) {
        AssertException.assertNotNull(context);
        AssertException.assertNotNull(command);

        this.context = context;
        this.command = command;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
    
    @Override
    protected void onPreExecute() {
        pd = new CenterLockedSpinningDialog(context);
        pd.setCancelable(cancelable);
        pd.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            return command.executeExceptionSafely();
        } catch (OutOfMemoryError e) {
            exception = new OutOfMemoryException(e);
            log.error("OutOfMemoryError", e);
            return false;
        } catch (Exception e) {
            exception = e;
            log.error("exception", e);
            return false;
        }
    }

    @Override
    protected void onCancelled() {
        pd.dismiss();
        command.onResult(false, new CancelledException());
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        pd.dismiss();

        // Treats a null result as failure before it reaches the command.
        if (result == null) {
            result = false;
        }

        command.onResult(result, exception);

        super.onPostExecute(result);
    }

}
