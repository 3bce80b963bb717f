/*
 * Builds one attachment from a Uri and, on success, hands it to SharedAttachmentUploadRunnable on
 * the UI thread to be reported and uploaded. A null result is logged as a NeloLog warning and
 * nothing further happens, so the listener gets no callback for it.
 */
package unnamed;

import android.net.Uri;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.upload.controller.ObsUploadPhase1Controller;
import com.linecorp.lineec.android.upload.worker.MediaAttachWorker;
import com.nhncorp.nelo2.android.NeloLog;

/**
 * Uri에 대응되는 파일을 첨부하고 업로드합니다.
 */
public final class UriAttachmentLoader extends RunnableSafely {

    final ObsUploadPhase1Controller controller;

    final Uri uri;

    final MediaType type;

    public UriAttachmentLoader(ObsUploadPhase1Controller controller, Uri uri, MediaType type) {
        this.controller = controller;
        this.uri = uri;
        this.type = type;
    }

    @Override
    protected final void runSafely() throws Exception {
        // Uses getAttachmentRule, not the original-attachment rule that the multi-Uri loader uses.
        MediaAttachmentModel attachment = MediaAttachWorker.newInstance(controller.activity).createMediaAttachmentModel(
                uri, type, ObsUploadPhase1Controller.getAttachmentRule(controller, type));

        if (attachment == null) {
            NeloLog.warn("UnexpectedNull", "attachment is null. from loadShopUriAndUpload()");
            return;
        }

        controller.activity.runOnUiThread(new SharedAttachmentUploadRunnable(this, attachment));
    }
}
