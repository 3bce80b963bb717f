/*
 * Fetches the upload state from the service binder and passes it to an optional result listener.
 * The remote call blocks until the service replies, while the listener runs later in a
 * GetUploadStateResultPoster posted to the provider's mainHandler.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineec.android.service.IUploadService;
import com.linecorp.lineec.android.upload.UploadLocalProvider;
import com.linecorp.lineec.android.upload.UploadState;

public final class GetUploadStateDispatcher implements UploadLocalProvider.UploadServiceConnection.DispatchListener {
    final UploadLocalProvider provider;
    final UploadLocalProvider.GetResultListener listener;
    public GetUploadStateDispatcher(UploadLocalProvider provider, UploadLocalProvider.GetResultListener listener) {
        this.provider = provider;
        this.listener = listener;
    }

    @Override
    public void dispatch(IUploadService binder) {
        UploadLocalProvider.log.debug("UploadLocalProvider.dispatch.getUploadState()");

        try {
            UploadState uploadState = binder.getUploadState();
            // With a null listener the state is still fetched and then dropped. A null state from
            // the service is passed on unchanged.
            if(this.listener != null) {
                this.provider.mainHandler.post(new GetUploadStateResultPoster(this, uploadState));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
