/*
 * Waits for the single upload to leave IN_PROGRESS, then posts ObsSingleStartRegisterTask to the
 * UI thread whatever status the upload ended with, SUCCESS or not.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.type.UploadServiceStatus;
import com.linecorp.lineec.android.upload.controller.ObsSingleUploadController;

public final class ObsSingleWaitForUploadTask extends RunnableSafely {

    final ObsSingleUploadController controller;

    public ObsSingleWaitForUploadTask(ObsSingleUploadController controller) {
        this.controller = controller;
    }

    @Override
    protected final void runSafely() throws Exception {
        // poll until the running upload leaves IN_PROGRESS
        while (controller.controllerModel.uploadStatus == UploadServiceStatus.IN_PROGRESS) {
            try {
                // Rechecks every 500 ms; an interrupt is swallowed and polling goes on, so only a
                // status change ends the wait.
                Thread.sleep(500L);
            } catch (InterruptedException ignore) {
            }
        }
        controller.activity.runOnUiThread(new ObsSingleStartRegisterTask(this));
    }

}
