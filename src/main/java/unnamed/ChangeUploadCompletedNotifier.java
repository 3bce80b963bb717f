/*
 * Runnable that forwards one completion change, given as index, sub-index and result code, to
 * every state listener registered on the stub's provider.
 */
package unnamed;

import com.linecorp.lineec.android.upload.UploadLocalProvider;

public final class ChangeUploadCompletedNotifier implements Runnable {
    final int index;
    final int result;
    final int subIndex;
    final UploadLocalProvider.IUploadServiceCallbackStub stub;

    public ChangeUploadCompletedNotifier(final UploadLocalProvider.IUploadServiceCallbackStub stub, final int index, final int subIndex, final int result) {
        this.stub = stub;
        this.index = index;
        this.subIndex = subIndex;
        this.result = result;
    }

    @Override
    public final void run() {
        // Each listener gets the same three values, which were captured at construction, in the
        // list's iteration order.
        for (final UploadLocalProvider.UpdateStateListener updateStateListener : this.stub.provider.updateStateListeners) {
            updateStateListener.changeUploadCompleted(this.index, this.subIndex, this.result);
        }
    }
}
