/*
 * Posted to the UI thread by MultiUriAttachmentLoader once for each attachment it creates. It
 * reports that attachment, with the loader's media type, to the controller's listener. Liveness is
 * checked when it runs, not when it is posted, so an activity that has ended in between gets no
 * callback.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.upload.controller.ObsUploadPhase1Controller;

final class AttachmentCreatedNotifier extends RunnableSafely {

    final MultiUriAttachmentLoader parent;

    final MediaAttachmentModel attachment;

    AttachmentCreatedNotifier(MultiUriAttachmentLoader loader, MediaAttachmentModel attachment) {
        this.parent = loader;
        this.attachment = attachment;
    }

    @Override
    protected final void runSafely() {
        if (ObsUploadPhase1Controller.isActivityAlive(parent.controller)) {
            parent.controller.listener.onMediaAttachmentModelCreated(attachment, parent.type);
        }
    }
}
