/*
 * Runnable that tells every state listener registered on the stub's provider that an upload was
 * cancelled for remake, passing along the sub-state's id and media list.
 */
package unnamed;

import com.linecorp.lineec.android.upload.UploadLocalProvider;
import com.linecorp.lineec.android.upload.UploadSubState;

import java.util.ArrayList;

public final class CancelForRemakeNotifier implements Runnable {
    final UploadLocalProvider.IUploadServiceCallbackStub stub;
    final UploadSubState subState;

    public CancelForRemakeNotifier(final UploadLocalProvider.IUploadServiceCallbackStub stub, final UploadSubState subState) {
        this.stub = stub;
        this.subState = subState;
    }

    @Override
    public final void run() {
        for (final UploadLocalProvider.UpdateStateListener updateStateListener : this.stub.provider.updateStateListeners) {
            // A null sub-state still notifies each listener, with id -1 and a fresh empty list, so
            // listeners never receive a null list from this path.
            if (this.subState != null) {
                updateStateListener.cancelForRemakeUploader(this.subState.getId(), this.subState.mediaList);
            }
            else {
                updateStateListener.cancelForRemakeUploader(-1, new ArrayList<>());
            }
        }
    }
}
