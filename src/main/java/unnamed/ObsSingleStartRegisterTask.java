/*
 * Calls startRegister on the single-upload controller's listener; ObsSingleWaitForUploadTask posts
 * it to the UI thread once uploadStatus has left IN_PROGRESS.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;

final class ObsSingleStartRegisterTask extends RunnableSafely {
    final ObsSingleWaitForUploadTask parentTask;

    ObsSingleStartRegisterTask(ObsSingleWaitForUploadTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    protected final void runSafely() throws Exception {
        parentTask.controller.controllerListener.startRegister();
    }
}
