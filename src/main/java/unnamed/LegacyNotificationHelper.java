/*
 * NotificationPoster that passes calls straight to NotificationManager by numeric id, ignoring the
 * tag argument; its notification id is the constant 1.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;

public class LegacyNotificationHelper implements NotificationPoster {
    public LegacyNotificationHelper() {
    }

    @Override
    public void postNotification(NotificationManager nm, String tag, int id) {
        // Removes any notification shown under this id.
        nm.cancel(id);
    }

    @Override
    public void postNotificationWithContent(NotificationManager nm, String tag, int id, Notification notification) {
        nm.notify(id, notification);
    }

    @Override
    public int getNotificationId() {
        return 1;
    }
}
