package unnamed;

import android.content.Context;

import com.linecorp.lineec.android.base.util.JavaUtils;
import com.linecorp.lineec.android.definition.listener.CommonResultListener;
import com.linecorp.lineec.android.framework.push.PushManager;

import java.io.IOException;

/**
 * The Class UnregisterPushTask.
 */
public final class UnregisterPushTask implements Runnable {

    /** The context. */
    final Context context;

    /** The callback. */
    final CommonResultListener callback;

    /** The push manager. */
    final PushManager pushManager;

    /**
     * Instantiates a new unregister push task.
     *
     * @param pushManager the push manager
     * @param context     the context
     * @param callback    the callback
     */
    public UnregisterPushTask(final PushManager pushManager, final Context context, final CommonResultListener callback) {
        this.pushManager = pushManager;
        this.context = context;
        this.callback = callback;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        try {
            // Unregistering runs on the calling thread. Success reports null to the optional
            // callback. Only an IOException reaches onFailed; other exceptions propagate.
            PushManager.unregisterGcmSync(context);
            if (callback != null) {
                callback.onSuccess(null);
            }
        } catch (IOException e) {
            JavaUtils.eat(e);
            if (callback != null) {
                callback.onFailed(e);
            }
        }
    }
}
