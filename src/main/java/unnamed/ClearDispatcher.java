/*
 * Asks the upload service to clear, through the binder it is handed, and logs the dispatch first.
 * A RemoteException from the call is printed and swallowed, so the caller of dispatch never learns
 * that the clear failed.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineec.android.service.IUploadService;
import com.linecorp.lineec.android.upload.UploadLocalProvider;

public final class ClearDispatcher implements UploadLocalProvider.UploadServiceConnection.DispatchListener {
    final UploadLocalProvider provider;

    public ClearDispatcher(UploadLocalProvider provider) {
        this.provider = provider;
    }

    @Override
    public void dispatch(IUploadService binder) {
        UploadLocalProvider.log.debug("UploadLocalProvider.dispatch.clean()");

        try {
            binder.clear();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
