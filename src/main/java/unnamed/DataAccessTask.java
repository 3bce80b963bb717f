/*
 * Task for a rejectable thread pool that runs one DataAccess operation through
 * DataProvider.runOperation with the given param, listener and progress dialog. Whether it runs or
 * the executor rejects it, it ends by calling setRunning(false) on the access.
 */
package unnamed;

import android.app.ProgressDialog;

import com.linecorp.lineec.android.base.concurrent.RejectableThreadPoolExecutor$RejectRunnable;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.DataAccess;
import com.linecorp.lineec.android.data.access.DataParam;
import com.linecorp.lineec.android.definition.exception.AccessRejectException;

public final class DataAccessTask implements RejectableThreadPoolExecutor$RejectRunnable {
    final DataAccess access;
    final DataParam param;
    final DataProvider.OnResultListener listener;
    final ProgressDialog dialog;

    public DataAccessTask(DataAccess access, DataParam param, DataProvider.OnResultListener listener, ProgressDialog dialog) {
        this.access = access;
        this.param = param;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onRejected() {
        @SuppressWarnings("rawtypes")
        Class accessClass = this.access.getClass();
        // The message is the access class's full name followed by " rejected.".
        String className = accessClass != null ? accessClass.getName() : "access";
        AccessRejectException error = new AccessRejectException(className + " rejected.");

        // A rejection is reported like a failure: postOnFail with the AccessRejectException, then
        // postOnFinally, then the running flag is cleared.
        this.access.postOnFail(this.listener, error, this.param);
        this.access.postOnFinally(this.listener, this.param);
        this.access.setRunning(false);
    }

    @Override
    public final void run() {
        DataProvider.runOperation(this.access, this.param, this.listener, this.dialog);
        // Reached only after runOperation returns normally; an exception thrown from runOperation
        // skips this line.
        this.access.setRunning(false);
    }

}
