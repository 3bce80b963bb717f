/*
 * Runs a HandyAsyncCommandEx on AsyncTask's worker thread and turns any thrown exception or error
 * into a false result plus a stored exception. It then passes both to the command's onResult on
 * the UI thread.
 */
package jp.quatenex.gallery.android.helper;

import android.os.AsyncTask;

import jp.quatenex.android.common.exception.AssertException;
import jp.quatenex.android.commons.lang.LogObject;
import jp.quatenex.gallery.android.crop.exception.CancelledException;
import jp.quatenex.gallery.android.crop.exception.OutOfMemoryException;

public class HandyAsyncTaskEx extends AsyncTask<Void, Void, Boolean> {
    private static final LogObject logger = new LogObject("common");
    HandyAsyncCommandEx command;
    /**
     * Written in doInBackground and read in onPostExecute; stays null on success and on
     * cancellation.
     */
    protected Exception exception = null;

    public HandyAsyncTaskEx(HandyAsyncCommandEx command) {
        AssertException.assertNotNull(command);
        this.command = command;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean success;
        try {
            success = command.executeExceptionSafely();
        } catch (CancelledException e) {
            logger.warn("task is cancelled");
            success = false;
        } catch (OutOfMemoryError e) {
            // Errors are wrapped so that onResult, which only takes an Exception, still receives
            // them.
            exception = new OutOfMemoryException(e);
            logger.warn("OutOfMemoryError", e);
            success = false;
        } catch (Exception e) {
            exception = e;
            logger.warn("exception", e);
            success = false;
        } catch (Throwable e) {
            exception = new Exception(e);
            logger.warn("exception", e);
            success = false;
        }

        return success;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Guards against a null Boolean before it is unboxed for the onResult call.
        if (result == null) result = false;
        command.onResult(result, exception);
        super.onPostExecute(result);
    }

}
