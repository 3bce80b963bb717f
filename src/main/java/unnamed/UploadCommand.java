/*
 * Async command that sends one synchronous upload request for a model to the provider's service
 * connection. It then shares the numeric result and a latch with the dispatch it creates, through
 * its own fields.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import jp.quatenex.android.common.helper.HandyAsyncCommand;
import com.linecorp.lineec.android.upload.UploadLocalProvider;

import java.util.concurrent.CountDownLatch;

public final class UploadCommand implements HandyAsyncCommand {
    CountDownLatch latch;
    OBSRequestModel model;
    /**
     * Starts at 0 and keeps that value unless the dispatch gets a result from the service.
     */
    public int result;
    final UploadLocalProvider provider;

    public UploadCommand(final UploadLocalProvider provider, final CountDownLatch latch, final OBSRequestModel model) {
        super();
        this.provider = provider;
        this.result = 0;
        this.latch = latch;
        this.model = model;
    }

    @Override
    public final boolean executeExceptionSafely() {
        UploadLocalProvider.log.debug("UploadLocalProvider.UploadCommand.serviceConnection.dispatch()");
        // Only hands the dispatch to the connection; the upload itself runs when the dispatch
        // runs, and the latch marks its end.
        this.provider.serviceConnection.dispatch(new UploadExSyncDispatch(this));
        return true;
    }

    @Override
    public final void onResult(final boolean success, final Exception ex) {
    }
}
