/*
 * Queued command that logs the stored index and asks the bound upload service to remove the upload
 * at that index.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineec.android.service.IUploadService;
import com.linecorp.lineec.android.upload.UploadLocalProvider;

public final class RemoveDispatch implements UploadLocalProvider.UploadServiceConnection.DispatchListener {
    final int index;
    final UploadLocalProvider provider;

    public RemoveDispatch(final UploadLocalProvider provider, final int index) {
        this.provider = provider;
        this.index = index;
    }

    @Override
    public final void dispatch(final IUploadService uploadService) {
        UploadLocalProvider.log.debug(String.format("UploadLocalProvider.dispatch.remove(%d)", this.index));
        try {
            // The index goes to the service unchecked. A RemoteException is printed and swallowed.
            uploadService.remove(this.index);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
}
