/*
 * Lets the support library's compat-base notification code create NotificationCompat.Action
 * objects. build wraps the given icon, title, intent, extras and remote inputs in a new action,
 * and newArray allocates an action array of the requested length.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationCompatBase;
import android.support.v4.app.RemoteInput;
import android.support.v4.app.RemoteInputCompatBase;

public final class NotificationActionFactory implements NotificationCompatBase.Action.Factory {
    @Override
    public final NotificationCompatBase.Action build(int icon, CharSequence title, PendingIntent actionIntent, Bundle extras, RemoteInputCompatBase.RemoteInput[] remoteInputs) {
        return new NotificationCompat.Action(icon, title, actionIntent, extras, (RemoteInput[]) remoteInputs);
    }

    @Override
    public final NotificationCompatBase.Action[] newArray(int length) {
        return new NotificationCompat.Action[length];
    }
}
