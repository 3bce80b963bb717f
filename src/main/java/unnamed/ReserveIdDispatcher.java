/*
 * Reserves an id from the upload service through the binder it is handed. When a listener was
 * given, it delivers that id later through the provider's main handler.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineec.android.service.IUploadService;
import com.linecorp.lineec.android.upload.UploadLocalProvider;

public final class ReserveIdDispatcher implements UploadLocalProvider.UploadServiceConnection.DispatchListener {
    final UploadLocalProvider provider;
    final UploadLocalProvider.GetResultListener listener;

    public ReserveIdDispatcher(UploadLocalProvider provider, UploadLocalProvider.GetResultListener listener) {
        this.provider = provider;
        this.listener = listener;
    }

    @Override
    public void dispatch(IUploadService binder) {
        UploadLocalProvider.log.debug("UploadLocalProvider.dispatch.reserveId()");

        try {
            // reserveId waits for the service's reply. A RemoteException skips the posting, so the
            // listener is never called for that request.
            int reserveId = binder.reserveId();
            if(this.listener != null) {
                this.provider.mainHandler.post(new ReserveIdResultPoster(this, reserveId));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
