/*
 * Final step of the push registration test chain: it receives the REGISTER_PUSH response from
 * DataProvider. Only onResult acts, showing the response's device token in a toast. The other
 * three callbacks are empty, so a failed request shows nothing.
 */
package unnamed;

import com.linecorp.lineec.android.base.widget.ToastEx;
import com.linecorp.lineec.android.data.DataProvider.OnResultListener;
import com.linecorp.lineec.android.data.model.push.RegisterPushModel;
import com.linecorp.lineec.android.data.model.push.RegisterPushModelResponse;

final class RegisterPushResultHandler implements OnResultListener {
    final RegisterPushRunnable parent;

    RegisterPushResultHandler(RegisterPushRunnable parent) {
        this.parent = parent;
    }

    public final void onTry() {
    }

    public final void onResult(Object result) {
        ToastEx.show("[Success]\nregistered DeviceToken : " + ((RegisterPushModel) ((RegisterPushModelResponse) result).result).deviceToken);
    }

    public final void onFail(Exception e) {
    }

    public final void onFinally() {
    }
}
