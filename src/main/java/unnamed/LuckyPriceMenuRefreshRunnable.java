/*
 * Runnable that refreshes the lucky price action bar, then invalidates the options menu so the
 * menu is rebuilt after the bar is updated.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.web.LuckyPriceActivity;

public final class LuckyPriceMenuRefreshRunnable implements Runnable {
    final LuckyPriceActivity activity;

    public LuckyPriceMenuRefreshRunnable(LuckyPriceActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        LuckyPriceActivity.refreshActionBar(this.activity);
        this.activity.supportInvalidateOptionsMenu();
    }
}
