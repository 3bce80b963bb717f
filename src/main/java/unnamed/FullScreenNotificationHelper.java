/*
 * Fills a Notification through the legacy setLatestEventInfo call, attaches a full-screen intent
 * and returns the same object it was given.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

final class FullScreenNotificationHelper {

    public static Notification buildFullScreenNotification(Notification notification
            , Context context
            , CharSequence contentTitle
            , CharSequence contentText
            , PendingIntent contentIntent
            , PendingIntent fullScreenIntent
            )
    {
        // Sets the title, text and tap intent on the passed notification itself rather than
        // building a new one.
        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        notification.fullScreenIntent = fullScreenIntent;
        return notification;
    }
}
