/*
 * Runnable that passes a stored result to listener.onResult. It does nothing if the listener or
 * result is null, or if access.isInvalid(param) is true when it runs.
 */
package unnamed;

import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.DataAccess;
import com.linecorp.lineec.android.data.access.DataParam;

public final class ResultNotifier implements Runnable {
    final DataAccess access;
    final DataProvider.OnResultListener listener;
    final DataParam param;
    final Object result;

    public ResultNotifier(DataAccess access, DataProvider.OnResultListener listener, Object result, DataParam param) {
        this.access = access;
        this.listener = listener;
        this.result = result;
        this.param = param;
    }

    @Override
    public final void run() {
        // A null result sends no callback; the finally notification is a separate runnable with
        // its own check.
        if (listener != null && result != null && !access.isInvalid(param)) {
            listener.onResult(result);
        }
    }

}
