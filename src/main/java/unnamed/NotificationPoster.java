/*
 * Contract for objects that post a notification through a NotificationManager under a tag and id,
 * with or without a supplied Notification, and report their notification id.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;

public interface NotificationPoster {
    void postNotification(NotificationManager manager, String tag, int id);

    void postNotificationWithContent(NotificationManager manager, String tag, int id, Notification notification);

    int getNotificationId();
}
