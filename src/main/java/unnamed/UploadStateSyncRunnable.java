package unnamed;

import com.linecorp.lineec.android.data.model.media.MediaModelForAttachRequest;
import com.linecorp.lineec.android.data.type.UploadServiceStatus;
import com.linecorp.lineec.android.upload.UploadLocalProvider;
import com.linecorp.lineec.android.upload.UploadObject;
import com.linecorp.lineec.android.upload.UploadState;
import com.linecorp.lineec.android.upload.UploadSubState;
import com.linecorp.lineec.android.upload.controller.ObsMultiUploadControllerModel;
import com.linecorp.lineec.android.upload.controller.ObsUploadValidationHelper;
import com.linecorp.lineec.android.upload.controller.UploadControllerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 해당 기기의 업로드 데이터가 모두 유효한지 확인합니다.
 * 확인 결과 업로드되지 않은 아이템이 있거나, 실패 아이템이 있는 경우 상태를 업데이트합니다.
 */
public final class UploadStateSyncRunnable implements Runnable {

    final ObsMultiUploadControllerModel model;

    final UploadControllerListener listener;

    final CountDownLatch waitLatch;

    public UploadStateSyncRunnable(ObsMultiUploadControllerModel model, UploadControllerListener listener, CountDownLatch waitLatch) {
        this.model = model;
        this.listener = listener;
        this.waitLatch = waitLatch;
    }

    @Override
    public final void run() {
        // Read synchronously on the calling thread. The waiting thread is released only when run
        // reaches its end.
        UploadState uploadState = UploadLocalProvider.getInstance().getUploadStateSync();

        // 확인할 업로드 ID가 없으면 아무것도 하지 않습니다.
        if (model.uploadValidIdList == null || model.uploadValidIdList.isEmpty()) {
        // 업로드 상태가 없으면 저장된 업로드 객체에서 미완료 미디어를 찾습니다.
        } else if (uploadState == null) {
            // With no live upload state, any stored media not yet uploaded mark the upload
            // FAIL_NO_RECOVERY. Missing objects or media lists are skipped.
            for (Integer uploadObjectId : model.uploadValidIdList) {
                UploadObject uploadObject = UploadLocalProvider.loadUploadObject(uploadObjectId);

                if (uploadObject != null && uploadObject.content != null && uploadObject.content.mediaList != null) {
                    for (MediaModelForAttachRequest attachment : uploadObject.content.mediaList) {
                        if (!attachment.isUploadCompleted) {
                            model.notCompletedList.add(attachment);
                        }
                    }

                    if (model.notCompletedList != null && !model.notCompletedList.isEmpty()) {
                        model.uploadStatus = UploadServiceStatus.FAIL_NO_RECOVERY;
                    }
                }
            }
        } else {
            // 업로드 상태에서 찾을 수 없는 ID를 모읍니다.
            List<Integer> uploadStateNotFoundList = new ArrayList<Integer>();
            // If any ID is absent from the state, the status is left unchanged.
            for (Integer objectId : model.uploadValidIdList) {
                if (uploadState.find(objectId) == null) {
                    uploadStateNotFoundList.add(objectId);
                }
            }

            // 유효하지 않은 상태의 무언가가 잔존
            if (!uploadStateNotFoundList.isEmpty()) {

            // 미완료 상태가 없는 경우.
            } else if (!uploadState.isAllCompleted()) {
                // isAllCompleted answers false while a sub-state is unfinished or failed,
                // so this branch is the unfinished one: a fail state moves the upload to FAIL, and
                // otherwise it is still in progress. The last branch is the all-completed one.
                UploadSubState subState = uploadState.getFailState();

                // 업로드 실패
                if (subState != null && model.uploadStatus != UploadServiceStatus.FAIL) {
                    // The FAIL check stops a repeated sync from rebuilding the retry list. Only
                    // media not yet uploaded are queued for retry.
                    model.uploadStatus = UploadServiceStatus.FAIL;

                    model.failState = subState;
                    List<MediaModelForAttachRequest> failModels = subState.getMediaList();

                    // Recreated on each move to FAIL, so it stays empty when the fail state lists
                    // no media.
                    model.remainingUploadMediaList = new ArrayList<MediaModelForAttachRequest>();
                    if (failModels != null && !failModels.isEmpty()) {
                        for (MediaModelForAttachRequest failModel : failModels) {
                            if (!failModel.isUploadCompleted) {
                                model.remainingUploadMediaList.add(failModel);
                            }
                        }
                    }
                }

            // 업로드 성공
            } else if (model.uploadStatus != UploadServiceStatus.SUCCESS) {
                // Server OIDs are set only on the first move to SUCCESS.
                model.uploadStatus = UploadServiceStatus.SUCCESS;
                ObsUploadValidationHelper.setServerOidListInfoForMulti(model, listener);
            }
        }

        // Reached on every normal path, including the ones that change nothing, so the waiting
        // thread is released either way.
        waitLatch.countDown();
    }
}
