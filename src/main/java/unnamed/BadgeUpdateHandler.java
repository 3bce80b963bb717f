/*
 * Receives a message carrying two talk counts in arg1 and arg2, stores them through
 * BadgeHelper.updateTalkCounts, and then redraws the badge.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.linecorp.lineec.android.helper.BadgeHelper;

final class BadgeUpdateHandler extends Handler {
    final BadgeUpdateRunnable owner;

    BadgeUpdateHandler(BadgeUpdateRunnable owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        BadgeHelper.updateTalkCounts(msg.arg1, msg.arg2);
        BadgeHelper.refreshBadge();
    }
}
