/*
 * Runnable that updates the rich web view's action bar, then invalidates the options menu so the
 * menu is rebuilt after the bar changes.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.web.RichWebViewActivity;

public final class RichWebMenuRefreshRunnable implements Runnable {
    final RichWebViewActivity activity;

    public RichWebMenuRefreshRunnable(RichWebViewActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        RichWebViewActivity.updateActionBar(this.activity);
        this.activity.supportInvalidateOptionsMenu();
    }
}
