/*
 * Starts an asynchronous badge update whose result is delivered to a new BadgeUpdateHandler.
 */
package unnamed;

import com.linecorp.lineec.android.helper.BadgeHelper;

public final class BadgeUpdateRunnable implements Runnable {
    @Override
    public final void run() {
        BadgeHelper.updateBadgeAsync(new BadgeUpdateHandler(this));
    }
}
