/*
 * Calls the controller listener's callRegisterApi; ObsMultiUploadRemakeTask posts it to the UI
 * thread only when its re-upload ends with SUCCESS.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;

final class ObsMultiRegisterOnUiTask extends RunnableSafely {
    final ObsMultiUploadRemakeTask parentTask;

    ObsMultiRegisterOnUiTask(ObsMultiUploadRemakeTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    protected final void runSafely() throws Exception {
        parentTask.controller.controllerListener.callRegisterApi();
    }
}
