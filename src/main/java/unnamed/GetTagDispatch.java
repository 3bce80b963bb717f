/*
 * Queued command that reads a tag by key from the bound upload service. When a value comes back,
 * it hands that value to a result listener by posting it to the provider's main handler.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineec.android.service.IUploadService;
import com.linecorp.lineec.android.upload.UploadLocalProvider;

public final class GetTagDispatch implements UploadLocalProvider.UploadServiceConnection.DispatchListener {
    final UploadLocalProvider provider;
    final String key;
    final UploadLocalProvider.GetResultListener resultListener;

    public GetTagDispatch(final UploadLocalProvider uploadLocalProvider, final String key, final UploadLocalProvider.GetResultListener resultListener) {
        this.provider = uploadLocalProvider;
        this.key = key;
        this.resultListener = resultListener;
    }

    @Override
    public final void dispatch(final IUploadService uploadService) {
        UploadLocalProvider.log.debug("UploadLocalProvider.dispatch.getTag()");
        try {
            // A null tag means the listener is never called, so callers waiting on it get no
            // reply. A RemoteException has the same effect.
            final String tag = uploadService.getTag(this.key);
            if (tag != null) {
                // Posting moves the listener call onto the thread behind the main handler instead
                // of the thread running this dispatch.
                this.provider.mainHandler.post(new GetTagResultRunnable(this, tag));
            }
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
}
