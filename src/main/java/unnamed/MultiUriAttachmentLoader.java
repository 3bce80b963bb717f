/*
 * Builds one attachment from each Uri in the list, in order, then finishes on the UI thread. Each
 * successful attachment is posted right away through AttachmentCreatedNotifier. Uris that yield
 * null are skipped without a report. After the loop, one MultiAttachmentUploadCompletionTask
 * receives the collected list and starts the upload.
 */
package unnamed;

import android.net.Uri;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.upload.controller.ObsUploadPhase1Controller;
import com.linecorp.lineec.android.upload.worker.MediaAttachWorker;

import java.util.ArrayList;
import java.util.List;

/**
 * 여러 Uri에 대응되는 파일을 첨부하고 업로드합니다.
 */
public final class MultiUriAttachmentLoader extends RunnableSafely {

    final ObsUploadPhase1Controller controller;

    final List uris;

    final MediaType type;

    public MultiUriAttachmentLoader(ObsUploadPhase1Controller controller, List uris, MediaType type) {
        this.controller = controller;
        this.uris = uris;
        this.type = type;
    }

    @Override
    protected final void runSafely() throws Exception {
        ArrayList<MediaAttachmentModel> medias = new ArrayList<MediaAttachmentModel>();

        for (Object obj : uris) {
            // Elements must be Uri instances. Any other type fails this cast and ends the run
            // before the completion task is posted.
            Uri uri = (Uri) obj;

            // A new worker is created for each Uri and given the controller's original-attachment
            // rule for this media type.
            MediaAttachmentModel attachment = MediaAttachWorker.newInstance(controller.activity)
                    .createMediaAttachmentModel(uri, type, ObsUploadPhase1Controller.getOriginalAttachmentRule(controller, type));

            if (attachment != null) {
                medias.add(attachment);
                controller.activity.runOnUiThread(new AttachmentCreatedNotifier(this, attachment));
            }
        }

        // Posted after every per-attachment notifier, so the UI thread handles all creation
        // callbacks before the upload starts.
        controller.activity.runOnUiThread(new MultiAttachmentUploadCompletionTask(this, medias));
    }
}
