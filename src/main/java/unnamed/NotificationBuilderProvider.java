/*
 * Supplies a Notification.Builder from which a caller can build an Android notification.
 */
package unnamed;

import android.app.Notification;

public interface NotificationBuilderProvider {
    Notification.Builder getBuilder();
}
