package unnamed;

/**
 * Columns of the notification_pref table.
 */
public final class NotificationPrefColumns {
    public static final String[] ALL = new String[] {"_id", "noti_id", "noti_json_data", "noti_read_timestamp"};

    private NotificationPrefColumns() {
    }
}
