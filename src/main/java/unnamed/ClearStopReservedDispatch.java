/*
 * Queued command that, once given the bound upload service, asks it to clear its stop reservation.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineec.android.service.IUploadService;
import com.linecorp.lineec.android.upload.UploadLocalProvider;

public final class ClearStopReservedDispatch implements UploadLocalProvider.UploadServiceConnection.DispatchListener {
    final UploadLocalProvider provider;

    public ClearStopReservedDispatch(final UploadLocalProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void dispatch(final IUploadService uploadService) {
        // Failures are printed and dropped, so callers cannot tell whether the reservation was
        // cleared.
        try {
            uploadService.clearStopReserved();
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
}
