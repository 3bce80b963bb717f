/*
 * Queued command that, once given the bound upload service, asks it to delete the given object ids
 * for one owner id.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineec.android.service.IUploadService;
import com.linecorp.lineec.android.upload.UploadLocalProvider;

public final class DeleteOidsDispatch implements UploadLocalProvider.UploadServiceConnection.DispatchListener {
    final String[] oids;
    final UploadLocalProvider provider;
    final long ownerId;

    public DeleteOidsDispatch(final UploadLocalProvider provider, final long ownerId, final String[] oids) {
        this.provider = provider;
        this.ownerId = ownerId;
        this.oids = oids;
    }

    @Override
    public final void dispatch(final IUploadService uploadService) {
        try {
            // The array reference is passed as it was received at construction. A RemoteException
            // is printed and swallowed.
            uploadService.deleteOids(this.ownerId, this.oids);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
}
