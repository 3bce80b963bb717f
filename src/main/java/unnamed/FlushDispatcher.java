/*
 * Asks the upload service to flush, through the binder it is handed, and logs the dispatch before
 * making the call.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineec.android.service.IUploadService;
import com.linecorp.lineec.android.upload.UploadLocalProvider;

public final class FlushDispatcher implements UploadLocalProvider.UploadServiceConnection.DispatchListener {
    final UploadLocalProvider provider;

    public FlushDispatcher(UploadLocalProvider provider) {
        this.provider = provider;
    }

    @Override
    public void dispatch(IUploadService binder) {
        UploadLocalProvider.log.debug("UploadLocalProvider.dispatch.flush()");

        try {
            // A RemoteException here is only printed. dispatch still returns normally, so a failed
            // flush is not reported to its caller.
            binder.flush();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
