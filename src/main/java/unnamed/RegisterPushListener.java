package unnamed;

import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.model.push.RegisterPushModelResponse;
import com.linecorp.lineec.android.definition.listener.CommonResultListener;
import com.linecorp.lineec.android.framework.push.PushManager;

/**
 * The class RegisterPushListener.
 */
public final class RegisterPushListener implements DataProvider.OnResultListener {

    /** The callback. */
    final CommonResultListener callback;

    /** The push manager. */
    final PushManager pushManager;

    /**
     * Instantiates a new register push listener.
     *
     * @param pushManager the push manager
     * @param callback    the callback
     */
    public RegisterPushListener(final PushManager pushManager, final CommonResultListener callback) {
        this.pushManager = pushManager;
        this.callback = callback;
    }

    /* (non-Javadoc)
     * @see com.linecorp.lineec.android.data.DataProvider.OnResultListener#onTry()
     */
    @Override
    public void onTry() {
        // do nothing;
    }

    /* (non-Javadoc)
     * @see com.linecorp.lineec.android.data.DataProvider.OnResultListener#onFinally()
     */
    @Override
    public void onFinally() {
        // do nothing;
    }

    /* (non-Javadoc)
     * @see com.linecorp.lineec.android.data.DataProvider.OnResultListener#onResult(java.lang.Object)
     */
    @Override
    @SuppressWarnings("synthetic-access")
    public void onResult(final Object response) {
        // The callback is used without a null check, so it must be non-null. It receives the whole
        // result object, not only a token. Other response types throw ClassCastException.
        final RegisterPushModelResponse registerPushModelResponse = (RegisterPushModelResponse)response;
        callback.onSuccess(registerPushModelResponse.result);
    }

    /* (non-Javadoc)
     * @see com.linecorp.lineec.android.data.DataProvider.OnResultListener#onFail(java.lang.Exception)
     */
    @Override
    public void onFail(final Exception exception) {
        // Failures are passed to the callback unchanged.
        callback.onFailed(exception);
    }

}
