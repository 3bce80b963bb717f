/*
 * Builds support-library car notification unread conversations from the raw parts the
 * compatibility layer supplies, returning the CarExtender's UnreadConversation type.
 */
package unnamed;

import android.app.PendingIntent;
import android.support.v4.app.NotificationCompat$CarExtender$UnreadConversation;
import android.support.v4.app.NotificationCompatBase$UnreadConversation;
import android.support.v4.app.NotificationCompatBase$UnreadConversation$Factory;
import android.support.v4.app.RemoteInput;
import android.support.v4.app.RemoteInputCompatBase$RemoteInput;

public final class UnreadConversationFactory implements NotificationCompatBase$UnreadConversation$Factory {
    @Override
    public final NotificationCompatBase$UnreadConversation build(String[] messages, RemoteInputCompatBase$RemoteInput input, PendingIntent replyIntent,
            PendingIntent readIntent, String[] participants, long timestamp) {
        // The cast requires input to be a RemoteInput or null; any other
        // RemoteInputCompatBase$RemoteInput subtype throws ClassCastException, while the remaining
        // arguments pass through unchanged.
        return new NotificationCompat$CarExtender$UnreadConversation(messages, (RemoteInput) input, replyIntent, readIntent, participants, timestamp);
    }
}
