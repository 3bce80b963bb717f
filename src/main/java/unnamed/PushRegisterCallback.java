/*
 * Receives the outcome of the push registration started after sign-up and does nothing with either
 * success or failure, so that outcome never affects the sign-up flow.
 */
package unnamed;

import com.linecorp.lineec.android.definition.listener.CommonResultListener;

final class PushRegisterCallback implements CommonResultListener {
    final NewRegisterResultListener owner;

    PushRegisterCallback(NewRegisterResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {}

    @Override
    public void onFailed(Throwable error) {}
}
