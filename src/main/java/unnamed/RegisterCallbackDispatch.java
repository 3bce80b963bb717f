/*
 * Queued command that registers a callback with the bound upload service. The service can then
 * report events back through that callback.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineec.android.service.IUploadService;
import com.linecorp.lineec.android.service.IUploadServiceCallback;
import com.linecorp.lineec.android.upload.UploadLocalProvider;

public final class RegisterCallbackDispatch implements UploadLocalProvider.UploadServiceConnection.DispatchListener {
    final IUploadServiceCallback callback;
    final UploadLocalProvider provider;

    public RegisterCallbackDispatch(final UploadLocalProvider provider, final IUploadServiceCallback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public final void dispatch(final IUploadService uploadService) {
        UploadLocalProvider.log.debug("UploadLocalProvider.dispatch.register()");
        try {
            // Registration happens only when this dispatch runs with a bound service. A
            // RemoteException is printed and swallowed, which leaves the callback unregistered
            // with no signal.
            uploadService.register(this.callback);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
}
