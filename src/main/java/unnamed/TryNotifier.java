/*
 * Runnable that calls listener.onTry when a listener was given and access.isInvalid(param) is
 * false at run time.
 */
package unnamed;

import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.DataAccess;
import com.linecorp.lineec.android.data.access.DataParam;

public final class TryNotifier implements Runnable {
    final DataAccess access;
    final DataProvider.OnResultListener listener;
    final DataParam param;

    public TryNotifier(DataAccess access, DataProvider.OnResultListener listener, DataParam param) {
        this.access = access;
        this.listener = listener;
        this.param = param;
    }

    @Override
    public final void run() {
        // Same gate as the finally notification: only the listener's presence and the validity of
        // param decide.
        if (listener != null && !access.isInvalid(param)) {
            listener.onTry();
        }
    }

}
