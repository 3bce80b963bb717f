/*
 * Supplies the baseline NotificationCompatImpl. Building a notification only fills in the legacy
 * latest-event info and a priority flag. Every read or conversion method returns an empty answer
 * (null, false or 0). Callers using this implementation therefore see no extras, actions,
 * category, group, sort key or unread conversation, and must handle null from the bundle and
 * parcelable conversions.
 */
package unnamed;

import android.app.Notification;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationCompatBase;

import java.util.ArrayList;

public class NotificationImplBase implements NotificationCompatImpl {
    @Override
    public Notification buildNotification(NotificationCompat.Builder b) {
        // The builder's own Notification object is changed in place and returned, so no new
        // Notification is created here.
        Notification result = b.mNotification;
        result.setLatestEventInfo(b.mContext, b.mContentTitle, b.mContentText, b.mContentIntent);
        // Only a positive priority sets bit 128 in flags; a priority of zero or below leaves the
        // flags as the builder set them.
        if (b.mPriority > 0) {
            result.flags |= 128;
        }
        return result;
    }

    @Override
    public Bundle getExtras(Notification n) {
        return null;
    }

    @Override
    public int getActionCount(Notification n) {
        return 0;
    }

    @Override
    public NotificationCompat.Action getAction(Notification n, int actionIndex) {
        return null;
    }

    @Override
    public String getCategory(Notification n) {
        return null;
    }

    @Override
    public String getGroup(Notification n) {
        return null;
    }

    @Override
    public boolean getLocalOnly(Notification n) {
        return false;
    }

    @Override
    public ArrayList<Parcelable> getParcelableArrayListForActions(
            NotificationCompat.Action[] actions) {
        return null;
    }

    @Override
    public String getSortKey(Notification n) {
        return null;
    }

    @Override
    public boolean isGroupSummary(Notification n) {
        return false;
    }

    @Override
    public NotificationCompat.Action[] getActionsFromParcelableArrayList(
            ArrayList<Parcelable> parcelables) {
        return null;
    }

    @Override
    public Bundle getBundleFromUnreadConversation(
            NotificationCompatBase.UnreadConversation uc) {
        return null;
    }

    @Override
    public NotificationCompatBase.UnreadConversation getUnreadConversationFromBundle(Bundle b,
                                                              NotificationCompatBase.UnreadConversation.Factory factory,
                                                              android.support.v4.app.RemoteInputCompatBase.RemoteInput.Factory remoteInputFactory) {
        return null;
    }
}
