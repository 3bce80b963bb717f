/*
 * Callback that runs one operation on a notification side channel and may raise RemoteException.
 */
package unnamed;

import android.os.RemoteException;
import android.support.v4.app.INotificationSideChannel;

public interface NotificationSideChannelCallback {

    void apply(INotificationSideChannel sideChannel) throws RemoteException;
}
