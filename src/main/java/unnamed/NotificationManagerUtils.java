package unnamed;

import android.app.Notification;
import android.app.NotificationManager;

final class NotificationManagerUtils {

    /**
     * Tag and id together identify one notification. Cancel and post must use the same pair, and
     * posting again with it replaces the shown one.
     */
    static void cancelNotification(final NotificationManager manager, final String tag, final int id) {
        manager.cancel(tag, id);
    }

    /**
     * Post a notification to be shown in the status bar, stream, etc.
     */
    public static void postNotification(final NotificationManager manager, final String tag, final int id,
            final Notification notification) {
        manager.notify(tag, id, notification);
    }
}
