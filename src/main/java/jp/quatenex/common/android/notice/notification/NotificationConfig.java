/*
 * Process-wide static settings read by the notification classes. By default the activity is
 * NoticeNotificationActivity, startup is true, polling is off, orientation is -1 and the polling
 * interval is 10. The loop thread reads the interval in minutes.
 */
package jp.quatenex.common.android.notice.notification;

public class NotificationConfig {

    private static Class<?> notificationActivity = NoticeNotificationActivity.class;
    private static volatile boolean startup = true;
    private static volatile boolean polling;
    /**
     * -1 makes NoticeNotificationActivity.onCreate skip setRequestedOrientation.
     */
    private static volatile int orientation = -1;
    /**
     * In minutes. NotificationCheckLoopThread.init multiplies it by 60000 to get milliseconds.
     */
    private static long pollingInterval = 10;

    /**
     * {@link #notificationActivity} を変更したい場合は設定する
     */
    public static void setNotificationActivity(Class<?> activity) {
        notificationActivity = activity;
    }

    public static Class<?> getNotificationActivity() {
        return notificationActivity;
    }

    public static long getPollingInterval() {
        return pollingInterval;
    }

    public static void setPollingInterval(long interval) {
        pollingInterval = interval;
    }

    public static boolean isPolling() {
        return polling;
    }
    
    public static void setNotificationPolling(boolean p) {
        polling = p;
    }

    public static boolean isStartup() {
        return startup;
    }

    public static void setStartup(final boolean start) {
        startup = start;
    }

    public static int getOrientation() {
        return orientation;
    }

    public static void setOrientation(int ori) {
        orientation = ori;
    }
}
