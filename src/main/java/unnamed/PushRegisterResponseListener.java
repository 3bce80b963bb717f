/*
 * Handles the server's reply to a push registration request. On success it records the returned
 * device token, marks push as registered after update and hands the token to the optional
 * callback. On failure it stores an empty registration id, clears the registered flag and forwards
 * the exception. onTry and onFinally do nothing.
 */
package unnamed;

import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.model.push.RegisterPushModelResponse;
import com.linecorp.lineec.android.definition.listener.CommonResultListener;
import com.linecorp.lineec.android.framework.push.PushManager;
import com.linecorp.lineec.android.framework.push.PushUtils;

public final class PushRegisterResponseListener implements DataProvider.OnResultListener {

    /** The callback. */
    final CommonResultListener callback;

    /** The push manager. */
    final PushManager pushManager;

    /**
     * Instantiates a new register push result listener.
     *
     * @param pushManager the push manager
     * @param callback    the callback
     */
    public PushRegisterResponseListener(final PushManager pushManager, final CommonResultListener callback) {
        // The callback may be null; every use below checks for it first.
        this.pushManager = pushManager;
        this.callback = callback;
    }

    /* (non-Javadoc)
     * @see com.linecorp.lineec.android.data.DataProvider.OnResultListener#onTry()
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public void onTry() {
    }

    /* (non-Javadoc)
     * @see com.linecorp.lineec.android.data.DataProvider.OnResultListener#onFinally()
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public void onFinally() {
    }

    /* (non-Javadoc)
     * @see com.linecorp.lineec.android.data.DataProvider.OnResultListener#onResult(java.lang.Object)
     */
    @Override
    public void onResult(final Object response) {
        // Assumes the data provider delivers a RegisterPushModelResponse; any other type throws
        // ClassCastException before any setting is written.
        final RegisterPushModelResponse registerPushModelResponse = (RegisterPushModelResponse)response;
        // Written before the null check on callback, so the token is recorded even when no
        // callback was given.
        PushUtils.setSucceededRegistrationId(registerPushModelResponse.result.deviceToken);
        PushUtils.setPushRegisteredAfterUpdate(true);
        if (callback != null) {
            callback.onSuccess(registerPushModelResponse.result.deviceToken);
        }
    }

    /* (non-Javadoc)
     * @see com.linecorp.lineec.android.data.DataProvider.OnResultListener#onFail(java.lang.Exception)
     */
    @Override
    public void onFail(final Exception exception) {
        // Both settings are reset whether or not a callback exists, so a failed registration never
        // leaves an earlier token marked as succeeded.
        PushUtils.setSucceededRegistrationId("");
        PushUtils.setPushRegisteredAfterUpdate(false);
        if (callback != null) {
            callback.onFailed(exception);
        }
    }

}
