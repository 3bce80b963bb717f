/*
 * Unregisters the device from push in stages. It clears the locally stored registration state,
 * unregisters from GCM, and then asks for the hash of the old registration id to be unregistered.
 */
package unnamed;

import android.content.Context;

import com.linecorp.lineec.android.base.util.JavaUtils;
import com.linecorp.lineec.android.definition.listener.CommonResultListener;
import com.linecorp.lineec.android.framework.push.PushManager;
import com.linecorp.lineec.android.framework.push.PushUtils;

import java.io.IOException;

public final class UnregisterGcmThenPushRunnable implements Runnable {
    final PushManager manager;
    final Context context;
    final CommonResultListener listener;

    public UnregisterGcmThenPushRunnable(PushManager manager, Context context, CommonResultListener listener) {
        this.manager = manager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            // The id is read before the stored values are cleared, because its hash is still
            // needed for the unregister call.
            String registrationId = PushUtils.getRegistrationId();
            PushUtils.setRegistrationId("");
            PushUtils.setSucceededRegistrationId("");
            PushUtils.setPushRegisteredAfterUpdate(false);

            PushManager.unregisterGcm(context);
            String hash = PushUtils.getMD5Hashed(registrationId);
            PushManager.getLogger().d("[unregisterGcmThenUnregisterPush] registrationId : {0}, hash : {1}",
                    registrationId, hash);

            PushManager.unregisterPush(manager, hash, listener);

        } catch (IOException e) {
            // An IOException leaves the local state already cleared; the optional listener
            // receives the failure.
            JavaUtils.eat(e);
            if (listener != null) {
                listener.onFailed(e);
            }
        }
    }
}
