/*
 * Rebuilds a multi-upload request from the media an earlier attempt left unfinished and starts it
 * again. runSafely locks on the shared uploadStatsSeqId counter and picks what to append to
 * requestModel.mediaList by the current uploadStatus. Every status path ends at startSyncUpload
 * with the same requestModel. For IN_PROGRESS it first cancels the contained upload state and
 * waits on reUploadGateForCancel. The remaining list is read only after that wait.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.data.type.UploadServiceStatus;
import com.linecorp.lineec.android.upload.UploadLocalProvider;
import com.linecorp.lineec.android.upload.UploadSubState;
import com.linecorp.lineec.android.upload.controller.ObsMultiUploadController;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class ObsMultiUploadRestoreTask extends RunnableSafely {

    final ObsMultiUploadController controller;
    final long requestModelId;
    final OBSRequestModel requestModel;

    public ObsMultiUploadRestoreTask(ObsMultiUploadController controller, long requestModelId, OBSRequestModel requestModel) {
        this.controller = controller;
        this.requestModelId = requestModelId;
        this.requestModel = requestModel;
    }

    @Override
    protected final void runSafely() throws Exception {
        final UploadLocalProvider provider = UploadLocalProvider.getInstance();
        // Locking on the counter object makes restores on the same model run one at a time; the
        // lock is held across the cancel wait, so a second restore blocks until this one has
        // started its upload.
        synchronized (ObsMultiUploadController.getUploadModel(controller).uploadStatsSeqId) {
            final UploadServiceStatus uploadStatus = ObsMultiUploadController.getUploadModel(controller).uploadStatus;
            switch (uploadStatus) {
                case IN_PROGRESS:
                    UploadSubState failState = null;
                    try {
                        // Replaced with an empty list, so after the wait a non-empty list holds
                        // only media added after this point, not leftovers from an earlier
                        // attempt.
                        ObsMultiUploadController.getUploadModel(controller).remainingUploadMediaList = new ArrayList<>();
                        // Looks up the state for the sequence id one below the counter's current
                        // value, e.g. 3 when it reads 4; a null result skips both the cancel and
                        // the wait.
                        failState = ObsMultiUploadController.getUploadModel(controller).uploadListener.getContainedState(requestModelId, ObsMultiUploadController.getUploadModel(controller).uploadStatsSeqId.get() - 1);
                        if (failState != null) {
                            // The gate is made before the cancel is sent, so a cancel that ends before the wait still opens it.
                            ObsMultiUploadController.getUploadModel(controller).reUploadGateForCancel = new CountDownLatch(1);
                            provider.cancelForRemakeUpload(failState.getId());
                            // CANCELING is set only after the cancel has been sent; the await then
                            // holds this thread, and the counter lock, until reUploadGateForCancel
                            // is counted down.
                            ObsMultiUploadController.getUploadModel(controller).uploadStatus = UploadServiceStatus.CANCELING;
                            ObsMultiUploadController.getUploadModel(controller).reUploadGateForCancel.await();
                        }
                    } catch (InterruptedException e) {
                        // An interrupted wait is only logged; the task goes on and restarts the
                        // upload with whatever the remaining list holds at that moment.
                        e.printStackTrace();
                    }

                    // Media are appended only when the list is non-empty; an empty list leaves
                    // requestModel.mediaList as it was passed in.
                    if (ObsMultiUploadController.getUploadModel(controller).remainingUploadMediaList != null && !ObsMultiUploadController.getUploadModel(controller).remainingUploadMediaList.isEmpty()) {
                        requestModel.mediaList.addAll(ObsMultiUploadController.getUploadModel(controller).remainingUploadMediaList);
                        if (failState != null) {
                            // The failed state's oids are carried over and its id dropped from
                            // uploadValidIdList; Integer.valueOf makes remove take the element by
                            // value through remove(Object), not by index through remove(int).
                            ObsMultiUploadController.updateOidsFromUploadState(controller, failState);
                            ObsMultiUploadController.getUploadModel(controller).uploadValidIdList.remove(Integer.valueOf(failState.getId()));
                        }
                    }
                    break;
                // FAIL sends no cancel and uses the failState stored on the model instead of one
                // looked up by sequence id.
                case FAIL:
                    if (ObsMultiUploadController.getUploadModel(controller).remainingUploadMediaList != null && !ObsMultiUploadController.getUploadModel(controller).remainingUploadMediaList.isEmpty()) {
                        requestModel.mediaList.addAll(ObsMultiUploadController.getUploadModel(controller).remainingUploadMediaList);

                        if ((ObsMultiUploadController.getUploadModel(controller).failState) != null) {
                            ObsMultiUploadController.updateOidsFromUploadState(controller, ObsMultiUploadController.getUploadModel(controller).failState);
                            ObsMultiUploadController.getUploadModel(controller).uploadValidIdList.remove(Integer.valueOf(ObsMultiUploadController.getUploadModel(controller).failState.getId()));
                        }
                    }
                    break;
                case FAIL_NO_RECOVERY:
                    // notCompletedList is appended under its own lock, nested inside the counter
                    // lock.
                    synchronized ((ObsMultiUploadController.getUploadModel(controller).notCompletedList)) {
                        if (ObsMultiUploadController.getUploadModel(controller).notCompletedList != null && !ObsMultiUploadController.getUploadModel(controller).notCompletedList.isEmpty()) {
                            requestModel.mediaList.addAll(ObsMultiUploadController.getUploadModel(controller).notCompletedList);
                        }
                        // This break leaves the switch from inside the synchronized block and
                        // releases that lock; it does not fall through into CANCELLED.
                        break;
                    }
                // After a finished cancel only the remaining media are appended; no oids are
                // copied and uploadValidIdList is left as it is.
                case CANCELLED: // 취소 성공 했을 경우
                    if (ObsMultiUploadController.getUploadModel(controller).remainingUploadMediaList != null && !ObsMultiUploadController.getUploadModel(controller).remainingUploadMediaList.isEmpty()) {
                        requestModel.mediaList.addAll(ObsMultiUploadController.getUploadModel(controller).remainingUploadMediaList);
                    }
                    break;
                // Any status not handled above, such as READY, SUCCESS or CANCELING, adds nothing,
                // so the request starts again with only its own media.
                default:
                    break;
            }

            // Still inside the counter lock, so this upload has started before another restore can
            // read the status.
            ObsMultiUploadController.startSyncUpload(controller, requestModel);

        }
    }

}
