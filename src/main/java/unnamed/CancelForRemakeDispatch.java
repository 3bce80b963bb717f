/*
 * Queued command that, once handed the bound upload service, logs the stored index and asks the
 * service to cancel the uploader at that index so it can be remade.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineec.android.service.IUploadService;
import com.linecorp.lineec.android.upload.UploadLocalProvider;

public final class CancelForRemakeDispatch implements UploadLocalProvider.UploadServiceConnection.DispatchListener {
    final int index;
    final UploadLocalProvider provider;

    public CancelForRemakeDispatch(final UploadLocalProvider provider, final int index) {
        this.provider = provider;
        this.index = index;
    }

    @Override
    public final void dispatch(final IUploadService uploadService) {
        UploadLocalProvider.log.debug(String.format("UploadLocalProvider.dispatch.remove(%d)", this.index));
        // A RemoteException is printed and swallowed, so whoever queued this command gets no sign
        // that the remote call failed.
        try {
            uploadService.cancelForRemakeUplaoder(this.index);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
}
