/*
 * Wraps a single dialog call in a Runnable bound to the activity given at construction.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.util.UIUtils;

/**
 * Shows the temporary-error dialog (on the UI thread).
 */
public final class TemporaryErrorDialogTask implements Runnable {
    final Activity activity;

    public TemporaryErrorDialogTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Nothing here switches threads. It runs on whatever thread executes the Runnable.
        UIUtils.showTemporaryErrorAlertDialog(this.activity);
    }
}
