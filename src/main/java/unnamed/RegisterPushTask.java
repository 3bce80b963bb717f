package unnamed;

import com.linecorp.lineec.android.definition.listener.CommonResultListener;
import com.linecorp.lineec.android.framework.push.PushManager;

/**
 * The Class RegisterPushTask.
 */
public final class RegisterPushTask implements Runnable {

    /** The token. */
    final String token;

    /** The callback. */
    final CommonResultListener callback;

    /** The push manager. */
    final PushManager pushManager;

    /**
     * Instantiates a new register push task.
     *
     * @param pushManager the push manager
     * @param token       the token
     * @param callback    the callback
     */
    public RegisterPushTask(final PushManager pushManager, final String token, final CommonResultListener callback) {
        this.pushManager = pushManager;
        this.token = token;
        this.callback = callback;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public void run() {
        // Sends the token to the server on whatever thread runs this task. The callback is passed
        // through to sendRegisterPush.
        PushManager.sendRegisterPush(pushManager, token, callback);
    }
}
