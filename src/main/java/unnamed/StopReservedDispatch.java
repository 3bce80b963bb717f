/*
 * Queued command that asks the bound upload service to reserve a stop.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineec.android.service.IUploadService;
import com.linecorp.lineec.android.upload.UploadLocalProvider;

public final class StopReservedDispatch implements UploadLocalProvider.UploadServiceConnection.DispatchListener {
    final UploadLocalProvider provider;

    public StopReservedDispatch(final UploadLocalProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void dispatch(final IUploadService uploadService) {
        try {
            // A RemoteException is printed and dropped, so the caller cannot tell whether the stop
            // was reserved.
            uploadService.stopReserved();
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
}
