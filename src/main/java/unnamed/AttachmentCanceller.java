/*
 * Holds a public cancel flag for one MediaAttachWorker, false at construction. throwIfCancelled
 * turns a set flag into a CancelException, and callers may also read the flag directly.
 */
package unnamed;

import com.linecorp.lineec.android.obs.net.OBSHelper.CancelException;
import com.linecorp.lineec.android.upload.worker.MediaAttachWorker;

public final class AttachmentCanceller {

    public boolean cancelled;

    final MediaAttachWorker worker;

    public AttachmentCanceller(MediaAttachWorker worker) {
        this.worker = worker;
        this.cancelled = false;
    }

    public final void throwIfCancelled() throws CancelException {
        if (cancelled) {
            throw new CancelException();
        }
    }
}
