/*
 * Deferred page load for the lucky price screen. It loads the stored url only if the activity's
 * webView is still set and the activity is not finishing, so a late run does nothing.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.web.LuckyPriceActivity;

public final class LuckyPriceLoadUrlRunnable implements Runnable {
    final LuckyPriceActivity activity;
    final String url;

    public LuckyPriceLoadUrlRunnable(LuckyPriceActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public final void run() {
        if (this.activity.webView != null && !this.activity.isFinishing()) {
            this.activity.webView.loadUrl(this.url);
        }
    }
}
