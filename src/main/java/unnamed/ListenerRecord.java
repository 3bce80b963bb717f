/*
 * Per-component record for a notification side channel. A new record starts unbound, with zero
 * retries, no channel and an empty list of pending NotificationSideChannelCallback tasks. Every
 * field except the component name is public and can be changed.
 */
package unnamed;

import android.content.ComponentName;
import android.support.v4.app.INotificationSideChannel;

import java.util.LinkedList;

final class ListenerRecord {
    public boolean bound = false;
    public final ComponentName componentName;
    public LinkedList<NotificationSideChannelCallback> pendingTasks = new LinkedList<>();
    public int retryCount = 0;
    public INotificationSideChannel sideChannel;

    public ListenerRecord(ComponentName componentName) {
        this.componentName = componentName;
    }
}
