/*
 * Sorts NotificationData by id, largest first; equal ids still compare as 0.
 */
package unnamed;

import java.util.Comparator;

import jp.quatenex.common.android.notice.notification.model.NotificationData;

/**
 * Orders notices by id, largest (newest) first.
 */
public final class NotificationIdDescComparator implements Comparator<NotificationData> {
    @Override
    public final int compare(NotificationData lhs, NotificationData rhs) {
        // Swapping lhs and rhs flips the sign, so id 9 sorts before id 3.
        return Long.compare(rhs.getId(), lhs.getId());
    }
}
