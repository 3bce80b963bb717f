/*
 * Turns a uri into a MediaAttachmentModel with MediaAttachWorker and the attachment rule for
 * mediaType. It then posts ObsUploadAttachmentCreatedTask to the UI thread, which reads this
 * task's controller and mediaType fields through its parentTask reference.
 */
package unnamed;

import android.net.Uri;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.upload.controller.ObsUploadPhase1Controller;
import com.linecorp.lineec.android.upload.worker.MediaAttachWorker;
import com.nhncorp.nelo2.android.NeloLog;

public final class ObsUploadLoadUriTask extends RunnableSafely {

    final ObsUploadPhase1Controller controller;
    final Uri uri;
    final MediaType mediaType;

    public ObsUploadLoadUriTask(ObsUploadPhase1Controller controller, Uri uri, MediaType mediaType) {
        this.controller = controller;
        this.uri = uri;
        this.mediaType = mediaType;
    }

    @Override
    protected final void runSafely() throws Exception {
        final MediaAttachmentModel attachmentModel = MediaAttachWorker.newInstance(controller.activity).createMediaAttachmentModel(uri, mediaType, ObsUploadPhase1Controller.getAttachmentRule(controller, mediaType));
        // A null result is only logged; ObsUploadAttachmentCreatedTask, which dismisses the
        // progress and starts the upload, is then never posted.
        if (attachmentModel == null) {
            NeloLog.warn("UnexpectedNull", "attachment is null. from loadSingleUriAndUpload()");
        } else {
            controller.activity.runOnUiThread(new ObsUploadAttachmentCreatedTask(this, attachmentModel));
        }
    }
}
