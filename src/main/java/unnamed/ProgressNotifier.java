/*
 * Runnable that reports upload progress as a current count and a total to every state listener
 * registered on the stub's provider.
 */
package unnamed;

import com.linecorp.lineec.android.upload.UploadLocalProvider;

public final class ProgressNotifier implements Runnable {
    final int current;
    final UploadLocalProvider.IUploadServiceCallbackStub stub;
    final int total;

    public ProgressNotifier(final UploadLocalProvider.IUploadServiceCallbackStub stub, final int current, final int total) {
        this.stub = stub;
        this.current = current;
        this.total = total;
    }

    @Override
    public final void run() {
        for (final UploadLocalProvider.UpdateStateListener updateStateListener : this.stub.provider.updateStateListeners) {
            // The values are passed through unchanged; nothing here checks that current does not
            // exceed total.
            updateStateListener.progress(this.current, this.total);
        }
    }
}
