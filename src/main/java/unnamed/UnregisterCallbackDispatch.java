/*
 * Queued command that logs and then unregisters a callback from the bound upload service, undoing
 * what the registering dispatch set up.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineec.android.service.IUploadService;
import com.linecorp.lineec.android.service.IUploadServiceCallback;
import com.linecorp.lineec.android.upload.UploadLocalProvider;

public final class UnregisterCallbackDispatch implements UploadLocalProvider.UploadServiceConnection.DispatchListener {
    final IUploadServiceCallback callback;
    final UploadLocalProvider provider;

    public UnregisterCallbackDispatch(final UploadLocalProvider provider, final IUploadServiceCallback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public final void dispatch(final IUploadService uploadService) {
        UploadLocalProvider.log.debug("UploadLocalProvider.dispatch.unregister()");
        try {
            // The callback is sent as it was given at construction. A RemoteException is printed
            // and swallowed, so the service may keep calling the callback.
            uploadService.unregister(this.callback);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
}
