/*
 * Cancel token for upload calls, which reports a cancel flag that other code may set.
 */
package unnamed;

import com.linecorp.lineec.android.obs.net.OBSHelper;
import com.linecorp.lineec.android.upload.UploadManager;

public final class UploadCancelable implements OBSHelper.Cancelable {
    /**
     * Volatile, so a write on one thread is seen by another thread that polls isCanceled.
     */
    public volatile boolean canceled;
    final UploadManager manager;

    public UploadCancelable(final UploadManager manager) {
        super();
        this.manager = manager;
        this.canceled = false;
    }

    @Override
    public final boolean isCanceled() {
        return this.canceled;
    }

    @Override
    public final String getCancelMessage() {
        return "";
    }
}
