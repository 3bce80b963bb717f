/*
 * Wires the upload dialog view to progress tracking on the UI thread, once
 * ObsMultiUploadNoRecoveryRunnable's first gate has opened. It tags the view with a new
 * UploadStateViewHoler under tag_progress. When a listener and a contained state exist, it
 * registers the view for that state's id, draws it at progress 0 and makes it visible.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.UploadStateViewHoler;
import com.linecorp.lineec.android.upload.UploadSubState;
import com.linecorp.lineec.android.upload.controller.ObsMultiUploadController;

final class UploadProgressViewUpdater implements Runnable {
    final ObsMultiUploadNoRecoveryRunnable parentTask;

    UploadProgressViewUpdater(ObsMultiUploadNoRecoveryRunnable parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public final void run() {
        // Looks the state up with the counter's current value, the same sequence id
        // ObsUploadCancelTask uses.
        final UploadSubState subState = ObsMultiUploadController.getUploadModel(parentTask.controller).uploadListener.getContainedState(parentTask.requestModelId, ObsMultiUploadController.getUploadModel(parentTask.controller).uploadStatsSeqId.get());
        UploadStateViewHoler holder = new UploadStateViewHoler(parentTask.controller.controllerListener.getUploadDialogView());
        // The holder is attached even when no state is found, so the view carries a fresh holder
        // in either case.
        parentTask.controller.controllerListener.getUploadDialogView().setTag(R.id.tag_progress, holder);

        // Without a listener or a contained state, the view is not registered, drawn or shown, and
        // its visibility stays as it was.
        if (ObsMultiUploadController.getUploadModel(parentTask.controller).uploadListener != null && subState != null) {
            ObsMultiUploadController.getUploadModel(parentTask.controller).uploadListener.addProgressView(subState.getId(), parentTask.controller.controllerListener.getUploadDialogView());
            ObsMultiUploadController.getUploadModel(parentTask.controller).uploadListener.drawUploadProgress(parentTask.controller.controllerListener.getUploadDialogView(), subState, 0);
            parentTask.controller.controllerListener.getUploadDialogView().setVisibility(View.VISIBLE);
        }
    }
}
