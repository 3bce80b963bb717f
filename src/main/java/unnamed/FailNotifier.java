/*
 * Runnable that passes a stored error to listener.onFail. It does nothing when the listener or
 * error is null, or when access.isInvalid(param) is true.
 */
package unnamed;

import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.DataAccess;
import com.linecorp.lineec.android.data.access.DataParam;

public final class FailNotifier implements Runnable {
    final DataAccess access;
    final DataProvider.OnResultListener listener;
    final DataParam param;
    final Exception error;

    public FailNotifier(DataAccess access, DataProvider.OnResultListener listener, Exception error, DataParam param) {
        this.access = access;
        this.listener = listener;
        this.error = error;
        this.param = param;
    }

    @Override
    public final void run() {
        // isInvalid is checked when the runnable executes, not when it is built, so a request
        // invalidated in between is dropped without a callback.
        if (listener != null && error != null && !access.isInvalid(param)) {
            listener.onFail(error);
        }
    }

}
