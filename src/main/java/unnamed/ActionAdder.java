/*
 * Callback type that receives one NotificationCompatBase.Action object from its caller.
 */
package unnamed;

import android.support.v4.app.NotificationCompatBase;

public interface ActionAdder {
    void addAction(NotificationCompatBase.Action action);
}
