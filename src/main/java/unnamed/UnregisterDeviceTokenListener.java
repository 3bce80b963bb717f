/*
 * Receives the result of a request that unregisters a device token hash. It logs the server's
 * success flag and reports the outcome to an optional CommonResultListener.
 */
package unnamed;

import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.model.BooleanModel;
import com.linecorp.lineec.android.data.model.BooleanModelResponse;
import com.linecorp.lineec.android.definition.listener.CommonResultListener;
import com.linecorp.lineec.android.framework.push.PushManager;

public final class UnregisterDeviceTokenListener implements DataProvider.OnResultListener {
    final PushManager manager;
    final String token;
    final CommonResultListener listener;

    public UnregisterDeviceTokenListener(PushManager manager, String token, CommonResultListener listener) {
        this.manager = manager;
        this.token = token;
        this.listener = listener;
    }

    @Override
    public final void onTry() {
    }

    @Override
    public final void onFinally() {
    }

    @Override
    public final void onResult(Object result) {
        boolean success = ((BooleanModel) ((BooleanModelResponse) result).result).success;
        PushManager.getLogger().d("unregistered DeviceTokenHash(" + this.token + ") " +
                "succeeded : " + success);

        if (listener != null) {
            // A false success flag becomes a failure carrying an IllegalStateException; a true
            // flag calls onSuccess with null, since there is no result value to pass.
            if (success)
                listener.onSuccess(null);
            else
                listener.onFailed(new IllegalStateException("failed to unregister"));
        }
    }

    @Override
    public final void onFail(Exception error) {
        // Request errors are passed on unchanged; with no listener, the failure is dropped.
        if (listener != null) {
            listener.onFailed(error);
        }
    }
}
