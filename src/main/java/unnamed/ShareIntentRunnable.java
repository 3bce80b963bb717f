/*
 * Starts the prepared share intent from the fragment; ShareImageRunnable posts it to the UI thread
 * once the image is saved.
 */
package unnamed;

import android.content.Intent;

final class ShareIntentRunnable implements Runnable {
    final ShareImageRunnable runnable;
    final Intent intent;

    ShareIntentRunnable(ShareImageRunnable runnable, Intent intent) {
        this.runnable = runnable;
        this.intent = intent;
    }

    public final void run() {
        this.runnable.handler.fragment.startActivity(this.intent);
    }
}
