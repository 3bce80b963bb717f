/*
 * Queued command that asks the bound upload service to remove every pending upload state, logging
 * the call first.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineec.android.service.IUploadService;
import com.linecorp.lineec.android.upload.UploadLocalProvider;

public final class RemoveAllPendingDispatch implements UploadLocalProvider.UploadServiceConnection.DispatchListener {
    final UploadLocalProvider provider;

    public RemoveAllPendingDispatch(final UploadLocalProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void dispatch(final IUploadService uploadService) {
        UploadLocalProvider.log.debug("UploadLocalProvider.dispatch.removeAllPendingState()");
        try {
            // A RemoteException is printed and swallowed, so pending entries may remain without
            // the caller knowing.
            uploadService.removeAllPendingState();
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
}
