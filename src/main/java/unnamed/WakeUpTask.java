package unnamed;

import jp.quatenex.common.android.notice.notification.NotificationCheckLoopThread;
import jp.quatenex.common.android.notice.notification.NotificationManager;

/**
 * Posted to the main thread by the polling thread: runs one polling fetch while polling is on.
 */
public final class WakeUpTask implements Runnable {
    final NotificationCheckLoopThread thread;

    public WakeUpTask(NotificationCheckLoopThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        if (NotificationCheckLoopThread.getAtomicIsRunningObject().get()) {
            NotificationManager.executePolling();
        }
    }
}
