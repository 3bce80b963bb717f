/*
 * Runs data operations for callers, either inline or on the executor the operation supplies. An
 * optional progress dialog is shown first and dismissed when the operation ends. Failures thrown
 * by an operation are routed to the result listener rather than the caller. It also builds cache
 * and file directory paths from the storage helpers.
 */
package com.linecorp.lineec.android.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.util.JavaUtils;
import com.linecorp.lineec.android.base.util.StorageUtils;
import com.linecorp.lineec.android.data.access.DataAccess;
import com.linecorp.lineec.android.data.access.DataParam;
import com.linecorp.lineec.android.definition.annotation.CallbackOnUiThread;

import java.util.Random;
import java.util.concurrent.Executor;

import unnamed.DataAccessTask;

public class DataProvider {

    /**
     * Callbacks for one operation: onTry at the start, then onResult or onFail, then onFinally.
     */
    public static interface OnResultListener {

        @CallbackOnUiThread
        public void onTry();

        @CallbackOnUiThread
        public void onResult(Object obj);

        @CallbackOnUiThread
        public void onFail(Exception e);

        @CallbackOnUiThread
        public void onFinally();

    }

    public static interface OnProgressListener {

        public void onChange(int value);

    }

    public static final String TAG = "DataProvider";

    public DataProvider() {
    }

    /**
     * call {@link DataAccess#operate(DataParam, OnResultListener)}
     * 
     */
    public static void runOperation(final DataAccess access, final DataParam param, final OnResultListener onResultListener, final ProgressDialog progressDialog) {
        // Runs on the calling thread with no executor and no change to the access's running flag.
        operateAndDismiss(access, param, onResultListener, progressDialog);
    }

    /**
     * @param access
     * @param param
     */
    public static void query(final DataAccess access, final DataParam param, final OnResultListener onResultListener) {
        query(access, param, onResultListener, null);
    }

    /**
     * Describes the blocking progress dialog to show while a query runs.
     */
    public static class ProgressParam {

        public final Activity activity;

        public final String message;

        public final int style;

        public final boolean cancelable;

        public ProgressParam(Activity activity, String message, boolean cancelable) {
            this(activity, message, cancelable, R.style.LecProgressDialogTheme);
        }

        public ProgressParam(Fragment fragment, String message, boolean cancelable) {
            // A null fragment gives a null activity.
            this(fragment == null ? null : fragment.getActivity(), message, cancelable);
        }

        public ProgressParam(Activity activity, String message, boolean cancelable, int style) {
            this.activity = activity;
            this.message = message;
            this.cancelable = cancelable;
            this.style = style;
        }

        public ProgressParam(Fragment fragment, String message, boolean cancelable, int style) {
            this(fragment == null ? null : fragment.getActivity(), message, cancelable, style);
        }
    }

    /**
     * @param access
     * @param param
     */
    public static void query(final DataAccess access, final DataParam param, final OnResultListener onResultListener, final ProgressParam progress) {
        // The dialog is shown before any work starts, so it is visible during inline operations
        // too.
        ProgressDialog progressDialog = null;
        if (progress != null) {
            progressDialog = new ProgressDialog(progress.activity);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(progress.message);
            progressDialog.setCancelable(progress.cancelable);
            progressDialog.show();
        }

        Executor executor = access.executor();
        // With no executor, the operation runs on the calling thread and the running flag is
        // cleared as soon as it returns.
        if (executor == null) {
            access.setRunning(true);
            operateAndDismiss(access, param, onResultListener, progressDialog);
            access.setRunning(false);
        } else {
            // This path sets the running flag to true but does not reset it; the task receives the
            // dialog so it can be dismissed when the work ends.
            access.setRunning(true);
            DataAccessTask task = new DataAccessTask(access, param, onResultListener, progressDialog);
            executor.execute(task);
        }
    }

    private static void operateAndDismiss(final DataAccess access, final DataParam param, final OnResultListener onResultListener, final ProgressDialog progressDialog) {
        // Any Throwable from operate is posted to the listener and not rethrown, so the dialog is
        // still dismissed. Errors reach callers only through the listener.
        try {
            access.operate(param, onResultListener);
        } catch (Throwable t) {
            JavaUtils.eat(t);
            // Errors and other non-Exception throwables are wrapped, so onFail always receives an
            // Exception; onFinally is posted after it.
            access.postOnFail(onResultListener, t instanceof Exception ? (Exception) t : new Exception(t), param);
            access.postOnFinally(onResultListener, param);
        }
        if (progressDialog != null) {
            // Dismiss failures are swallowed so they do not escape after the operation has already
            // finished.
            try {
                progressDialog.dismiss();
            } catch (Throwable t) {
                JavaUtils.eat(t);
            }
        }
    }

    public static String getIsolatePath() {
        return "";
    }

    /**
     * @see StorageUtils#getExternalCacheDir()
     */
    public static String getExternalCacheDir() {
        // Each cache path is the storage helper's absolute directory with getIsolatePath()
        // appended.
        return StorageUtils.getExternalCacheDir().getAbsolutePath() + getIsolatePath();
    }

    /**
     * @see StorageUtils#getInternalCacheDir()
     */
    public static String getInternalCacheDir() {
        return StorageUtils.getInternalCacheDir().getAbsolutePath() + getIsolatePath();
    }

    /**
     * auto choice external/internal with {@link StorageUtils#getAvailableCacheDir()}
     */
    public static String getAvailableCacheDir() {
        return StorageUtils.getAvailableCacheDir().getAbsolutePath() + getIsolatePath();
    }

    /**
     * Gets the directory of files
     * 
     * @see StorageUtils#getInternalFilesDir()
     */
    public static String getInternalFilesDir() {
        return getInternalFilesDir(true);
    }

    /**
     * Gets the directory of files
     * 
     * @see StorageUtils#getInternalFilesDir()
     */
    public static String getInternalFilesDir(boolean includeIsolatePath) {
        // Passing false returns the files directory exactly as the storage helper gives it.
        String dir = StorageUtils.getInternalFilesDir().getAbsolutePath();
        if (includeIsolatePath) {
            dir += getIsolatePath();
        }
        return dir;
    }

    /**
     * Returns a random key; the data itself is not stored.
     */
    public static String registerFile(DataHolder<?> importData) {
        // Uses a new Random on each call; the key can be negative, such as "-123".
        return String.valueOf(new Random().nextInt());
    }

    /**
     * Always returns null.
     */
    public static DataHolder<?> peekFile(String key) {
        return null;
    }

    /**
     * Does nothing.
     */
    public static void unregisterFile(String key) {
    }
}
