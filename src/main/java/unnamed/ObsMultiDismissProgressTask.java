/*
 * Dismisses the progress indicator of the multi-upload controller's activity; the work sits in
 * runSafely, the method this class overrides from RunnableSafely.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.upload.controller.ObsMultiUploadController;

public final class ObsMultiDismissProgressTask extends RunnableSafely {

    final ObsMultiUploadController controller;

    public ObsMultiDismissProgressTask(ObsMultiUploadController controller) {
        this.controller = controller;
    }

    @Override
    protected final void runSafely() throws Exception {
        controller.activity.dismissProgress();
    }

}
