/*
 * Builds a Notification from the compat builder's fields: it sets event info on the builder's
 * notification, lets FullScreenNotificationHelper produce the result, then adds flag 128 when b.j
 * is positive.
 */
package unnamed;

import android.app.Notification;
import android.support.v4.app.NotificationCompat.Builder;

public final class LegacyNotificationImpl extends NotificationImplBase {
    @Override
    public final Notification buildNotification(Builder b) {
        Notification legacyNotification = b.B;
        legacyNotification.setLatestEventInfo(b.a, b.b, b.c, b.d);
        Notification result = FullScreenNotificationHelper.buildFullScreenNotification(legacyNotification, b.a, b.b, b.c, b.d, b.e);
        if (b.j > 0) {
            // Notification.FLAG_HIGH_PRIORITY
            result.flags |= 128;
        }
        return result;
    }
}
