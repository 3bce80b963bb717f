package jp.quatenex.line.android.common.lib.util;

import android.os.AsyncTask;

public final class AsyncUtils {

    private AsyncUtils() {
    }

    /**
     * Cancels a task that has not finished yet, interrupting it; a null task or any failure is
     * ignored.
     */
    public static void stopAsyncTaskQuietly(AsyncTask<?, ?, ?> task) {
        if (task == null) {
            return;
        }
        try {
            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
            }
        } catch (Exception ignored) {
        }
    }
}
