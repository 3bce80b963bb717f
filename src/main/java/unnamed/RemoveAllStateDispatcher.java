/*
 * Asks the upload service to remove all state, through the binder it is handed, after logging the
 * dispatch.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineec.android.service.IUploadService;
import com.linecorp.lineec.android.upload.UploadLocalProvider;

public final class RemoveAllStateDispatcher implements UploadLocalProvider.UploadServiceConnection.DispatchListener {
    final UploadLocalProvider provider;

    public RemoveAllStateDispatcher(UploadLocalProvider provider) {
        this.provider = provider;
    }

    @Override
    public void dispatch(IUploadService binder) {
        UploadLocalProvider.log.debug("UploadLocalProvider.dispatch.removeAllPendingState()");

        try {
            // A RemoteException is printed and swallowed, so the caller is not told that the
            // removal failed.
            binder.removeAllState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
