/*
 * Interface declaring what a notification-compatibility implementation supplies: reading fields
 * such as category, group, sort key, local-only flag, actions and extras from a built
 * Notification, building one from a NotificationCompat.Builder, and converting actions and unread
 * conversations to and from Bundle and Parcelable forms.
 */
package unnamed;

import android.app.Notification;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationCompat.Action;
import android.support.v4.app.NotificationCompatBase.UnreadConversation;

import java.util.ArrayList;

public interface NotificationCompatImpl
{
    String getCategory(Notification notification);

    String getGroup(Notification notification);

    String getSortKey(Notification notification);

    int getActionCount(Notification notification);

    boolean getLocalOnly(Notification notification);

    boolean isGroupSummary(Notification notification);

    Notification build(NotificationCompat.Builder builder);

    Bundle getExtras(Notification notification);

    Action getAction(Notification notification, int actionIndex);

    Bundle getBundleForUnreadConversation(android.support.v4.app.NotificationCompatBase.UnreadConversation uc);

    ArrayList<Parcelable> getParcelableArrayListForActions(Action[] actions);

    Action[] getActionArrayFromParcelableArrayList(ArrayList<Parcelable> parcelables);

    /**
     * The two factory parameters supply the objects used to construct the returned conversation
     * and its remote input.
     */
    UnreadConversation getUnreadConversationFromBundle(Bundle b, android.support.v4.app.NotificationCompatBase.UnreadConversation.Factory factory,
            android.support.v4.app.RemoteInputCompatBase.RemoteInput.Factory remoteInputFactory);
}
