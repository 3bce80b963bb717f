/*
 * Queued command that hands a request model to the bound upload service for an upload. Unlike the
 * synchronous path, it waits for no result and releases no latch.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.service.IUploadService;
import com.linecorp.lineec.android.upload.UploadLocalProvider;

public final class UploadRequestDispatch implements UploadLocalProvider.UploadServiceConnection.DispatchListener {
    final OBSRequestModel model;
    final UploadLocalProvider provider;

    public UploadRequestDispatch(final UploadLocalProvider provider, final OBSRequestModel model) {
        this.provider = provider;
        this.model = model;
    }

    @Override
    public final void dispatch(final IUploadService uploadService) {
        UploadLocalProvider.log.debug("UploadLocalProvider.dispatch.upload()");
        try {
            // The model is passed to the service as it was given. A RemoteException is printed and
            // swallowed.
            uploadService.upload(this.model);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
}
