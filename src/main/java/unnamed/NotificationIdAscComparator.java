/*
 * Sorts NotificationData by its long id, smallest first; equal ids compare as 0.
 */
package unnamed;

import java.util.Comparator;

import jp.quatenex.common.android.notice.notification.model.NotificationData;

/**
 * Orders notices by id, smallest first.
 */
public final class NotificationIdAscComparator implements Comparator<NotificationData> {
    @Override
    public final int compare(NotificationData lhs, NotificationData rhs) {
        // Long.compare avoids the overflow that subtracting two far-apart ids could cause.
        return Long.compare(lhs.getId(), rhs.getId());
    }
}
