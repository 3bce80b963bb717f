/*
 * Dispatch that builds an upload object from the command's model, runs a synchronous upload with
 * the bound service, and writes the service's result back into the command.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineec.android.service.IUploadService;
import com.linecorp.lineec.android.upload.UploadLocalProvider;

final class UploadExSyncDispatch implements UploadLocalProvider.UploadServiceConnection.DispatchListener {
    final UploadCommand command;

    UploadExSyncDispatch(final UploadCommand command) {
        this.command = command;
    }

    @Override
    public final void dispatch(final IUploadService uploadService) {
        UploadLocalProvider.log.debug("UploadLocalProvider.uploadExSync.dispatch.upload()");
        try {
            final String buildUploadObject = UploadLocalProvider.buildUploadObject(uploadService, this.command.model);
            // When building returns null, no upload is made and the command's result keeps its
            // earlier value.
            if (buildUploadObject != null) {
                this.command.result = uploadService.uploadExSync(buildUploadObject);
            }
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
        finally {
            // Counting down in finally releases any waiter on both success and failure, so the
            // result must be read only after the latch is open.
            this.command.latch.countDown();
        }
    }
}
