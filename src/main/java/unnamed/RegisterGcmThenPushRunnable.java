/*
 * Runs a two-step push registration: it obtains a GCM registration id, logs it together with the
 * sender id, and then registers that id for push with the given listener.
 */
package unnamed;

import android.content.Context;

import com.linecorp.lineec.android.base.util.JavaUtils;
import com.linecorp.lineec.android.definition.listener.CommonResultListener;
import com.linecorp.lineec.android.framework.push.PushManager;
import com.linecorp.lineec.android.framework.push.PushUtils;

import java.io.IOException;

public final class RegisterGcmThenPushRunnable implements Runnable {
    final PushManager manager;
    final Context context;
    final CommonResultListener listener;

    public RegisterGcmThenPushRunnable(PushManager manager, Context context, CommonResultListener listener) {
        this.manager = manager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            String registrationId = PushManager.registerGcm(manager, context);

            PushManager.getLogger().d("[registerGcmThenRegisterPush] senderId : {0}, registrationId : {1}",
                    PushManager.getSenderId(manager), registrationId);
            PushManager.registerPush(manager, registrationId, this.listener);

        } catch (IOException e) {
            JavaUtils.eat(e);
            // On an IOException, the stored registration id is overwritten with an empty string
            // and the optional listener is told of the failure.
            PushUtils.setRegistrationId("");
            if (this.listener != null) {
                this.listener.onFailed(e);
            }
        }
        finally {
            // finishRegisterGcm is reached whether registration succeeded, failed or threw an
            // exception.
            PushManager.finishRegisterGcm(manager);
        }
    }
}
