package unnamed;

import android.content.Context;

import com.linecorp.lineec.android.base.util.JavaUtils;
import com.linecorp.lineec.android.definition.listener.CommonResultListener;
import com.linecorp.lineec.android.framework.push.PushManager;

import java.io.IOException;

/**
 * The Class GetPushTokenTask.
 */
public final class GetPushTokenTask implements Runnable {

    /** The context. */
    final Context context;

    /** The push manager. */
    final PushManager pushManager;

    /** The callback. */
    final CommonResultListener callback;

    /**
     * Instantiates a new get push token task.
     *
     * @param pushManager the push manager
     * @param context     the context
     * @param callback    the callback
     */
    public GetPushTokenTask(final PushManager pushManager, final Context context, final CommonResultListener callback) {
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
            // Registration runs on the calling thread. The callback is optional, and only an
            // IOException is reported to onFailed; other exceptions propagate.
            final String registerId = PushManager.registerGcmSync(pushManager, context);
            if (callback != null) {
                callback.onSuccess(registerId);
            }
        } catch (IOException e) {
            JavaUtils.eat(e);
            if (callback != null) {
                callback.onFailed(e);
            }
        }
    }
}
