/*
 * Wraps one PushManager.unregisterPush call, for a given token and result listener, in a Runnable
 * so the request can be handed to another thread or queue.
 */
package unnamed;

import com.linecorp.lineec.android.definition.listener.CommonResultListener;
import com.linecorp.lineec.android.framework.push.PushManager;

public final class UnregisterPushRunnable implements Runnable {
    final PushManager manager;
    final String token;
    final CommonResultListener listener;

    public UnregisterPushRunnable(PushManager manager, String token, CommonResultListener listener) {
        this.manager = manager;
        this.token = token;
        this.listener = listener;
    }

    @Override
    public final void run() {
        PushManager.unregisterPush(manager, token, listener);
    }
}
