/*
 * Runnable that calls listener.onFinally if a listener was given and access.isInvalid(param) is
 * false when it runs.
 */
package unnamed;

import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.DataAccess;
import com.linecorp.lineec.android.data.access.DataParam;

public final class FinallyNotifier implements Runnable {
    final DataAccess access;
    final DataProvider.OnResultListener listener;
    final DataParam param;

    public FinallyNotifier(DataAccess access, DataProvider.OnResultListener listener, DataParam param) {
        this.access = access;
        this.listener = listener;
        this.param = param;
    }

    @Override
    public final void run() {
        // There is no payload to check here; only the listener's presence and the validity of
        // param decide.
        if (listener != null && !access.isInvalid(param)) {
            listener.onFinally();
        }
    }

}
