/*
 * Async command that drains the connection's queue of pending dispatch listeners. Each queued
 * listener is run against the bound service in list order, and the queue is then emptied so no
 * listener runs twice.
 */
package unnamed;

import jp.quatenex.android.common.helper.HandyAsyncCommand;
import com.linecorp.lineec.android.upload.UploadLocalProvider;

public final class ConnectionCommand implements HandyAsyncCommand {
    final UploadLocalProvider.UploadServiceConnection connection;

    public ConnectionCommand(final UploadLocalProvider.UploadServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public final boolean executeExceptionSafely() {
        // Holding the connection's lock keeps the service reference and the queue steady during
        // the flush, for any code that locks the same object.
        synchronized (this.connection) {
            // Flush queued dispatches once the service is bound.
            if (this.connection.service != null) {
                for (final UploadLocalProvider.UploadServiceConnection.DispatchListener listener : this.connection.dispatchListeners) {
                    listener.dispatch(this.connection.service);
                }
                this.connection.dispatchListeners.clear();
            }
            // True is returned even when no service was bound and the queue was left waiting.
            return true;
        }
    }

    @Override
    public final void onResult(final boolean success, final Exception ex) {
    }
}
