/*
 * Runs the multi-media upload and register flow for a goods item, starting each long step on a new
 * background thread through small task classes that receive this controller. The controller and
 * those tasks share one ObsMultiUploadControllerModel: the upload status, the oid list used for
 * registration, the remaining and not-completed media lists, and the latches a background thread
 * waits on until a listener callback releases them. Before a task thread starts, the upload dialog
 * view gets a fresh view holder as its tag and is registered with the upload listener, so progress
 * is drawn there. Static helpers at the end give the tasks the model, the synchronous upload step
 * and the oid replacement step.
 */
package com.linecorp.lineec.android.upload.controller;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.UploadStateViewHoler;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.model.media.MediaModelForAttachRequest;
import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.data.type.UploadServiceStatus;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;
import com.linecorp.lineec.android.upload.UploadLocalProvider;
import com.linecorp.lineec.android.upload.UploadSubState;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.UIUtils;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import jp.quatenex.android.commons.lang.StringUtils;

import unnamed.ObsMultiDismissProgressTask;
import unnamed.ObsMultiUploadNoRecoveryRunnable;
import unnamed.ObsMultiUploadRemakeTask;
import unnamed.ObsMultiUploadRestoreTask;
import unnamed.ObsMultiUploadRetryTask;
import unnamed.RegisterStartRunnable;

@SuppressWarnings("unchecked")
public class ObsMultiUploadController extends ObsUploadPhase2Controller {

    /**
     * The same object handed to the parent constructor, kept here with its concrete type so the
     * multi-upload lists and latches are reachable without casts.
     */
    private final ObsMultiUploadControllerModel uploadModel;
    /**
     * Used only when building the request for the no-recovery path; the cancel path receives its
     * own sidType argument instead.
     */
    private SidType sidType;

    public ObsMultiUploadController(final BaseFragmentActivity activity, final ObsMultiUploadControllerModel uploadModel, final UploadControllerListener controllerListener, SidType sidType) {
        super(activity, uploadModel, controllerListener);
        this.uploadModel = uploadModel;
        this.sidType = sidType;
    }

    /**
     * Registration waits only while an upload is START or IN_PROGRESS; any other status registers
     * at once through the listener.
     */
    @Override
    protected void startRegister(long goodsId) {

        if (uploadModel.uploadStatus == UploadServiceStatus.START || uploadModel.uploadStatus == UploadServiceStatus.IN_PROGRESS) {
            // show progress to the user.
            UploadSubState state = uploadModel.uploadListener.getContainedState(goodsId, uploadModel.uploadStatsSeqId.get());
            // The state is looked up with the current sequence id, not an incremented one. The
            // holder must be set as the dialog's tag before the listener draws progress into it.
            UploadStateViewHoler holer = new UploadStateViewHoler(controllerListener.getUploadDialogView());
            controllerListener.getUploadDialogView().setTag(R.id.upload_view_holder_tag, holer);
            // Progress is drawn from zero and the dialog shown only when both listener and state
            // exist; the register thread starts either way.
            if (uploadModel.uploadListener != null && state != null) {
                uploadModel.uploadListener.addProgressView(state.getId(), controllerListener.getUploadDialogView());
                uploadModel.uploadListener.drawUploadProgress(controllerListener.getUploadDialogView(), state, 0);
                controllerListener.getUploadDialogView().setVisibility(View.VISIBLE);
            }

            // The gate is made here, on the main thread, so an upload that ends before the thread waits still opens it.
            uploadModel.inprogressGateForRegister = new CountDownLatch(1);
            // The latch is assigned before Thread.start, so the new thread sees it.
            new Thread(new RegisterStartRunnable(this)).start();
        } else {
            // No upload is pending, so registration runs on the calling thread without a gate.
            controllerListener.startRegister();
        }
    }

    @Override
    public void startUpload(OBSRequestModel model, long goodsId) {
        // The whole restore runs on a new thread, so this method returns at once.
        new Thread(new ObsMultiUploadRestoreTask(this, goodsId, model)).start();
    }

    @Override
    protected void retryUploadAndRegister() {
        // failState is set only by onUploadFailed, so a retry happens only after a failure;
        // without one this call does nothing.
        if (uploadModel.failState != null) {
            // show progress to the user.
            UploadStateViewHoler holer = new UploadStateViewHoler(controllerListener.getUploadDialogView());
            controllerListener.getUploadDialogView().setTag(R.id.upload_view_holder_tag, holer);
            if (uploadModel.uploadListener != null) {
                // The progress view is bound to the failed state's id and redrawn from zero.
                uploadModel.uploadListener.addProgressView(uploadModel.failState.getId(), controllerListener.getUploadDialogView());
                uploadModel.uploadListener.drawUploadProgress(controllerListener.getUploadDialogView(), uploadModel.failState, 0);
                controllerListener.getUploadDialogView().setVisibility(View.VISIBLE);
            }

            new Thread(new ObsMultiUploadRetryTask(this)).start();

        }

    }

    @Override
    protected void uploadAndRegisterForCancel(SidType sidType, long goodsId) {
        // Media left after a remake cancel or a failure are uploaded again by the remake task.
        // With none left, the register API is called directly if the listener's request model has
        // media. If neither holds, nothing happens.
        if (uploadModel.remainingUploadMediaList != null && !uploadModel.remainingUploadMediaList.isEmpty()) {
            // Show progress
            UploadSubState state = uploadModel.uploadListener.getContainedState(goodsId, uploadModel.uploadStatsSeqId.get());
            UploadStateViewHoler holer = new UploadStateViewHoler(controllerListener.getUploadDialogView());
            controllerListener.getUploadDialogView().setTag(R.id.upload_view_holder_tag, holer);
            if (uploadModel.uploadListener != null && state != null) {
                uploadModel.uploadListener.addProgressView(state.getId(), controllerListener.getUploadDialogView());
                uploadModel.uploadListener.drawUploadProgress(controllerListener.getUploadDialogView(), state, 0);
                controllerListener.getUploadDialogView().setVisibility(View.VISIBLE);
            }

            // Re upload for remake.
            new Thread(new ObsMultiUploadRemakeTask(this, goodsId, sidType)).start();

        } else if (controllerListener.getRequestModelMedias() != null && !controllerListener.getRequestModelMedias().isEmpty()) {
            controllerListener.callRegisterApi();
        }
    }

    /**
     * Unlike the other paths, this one increments the sequence id, so the new request gets a fresh
     * id.
     */
    @Override
    protected void uploadAndRegisterForNoRecovery(long goodsId) {
        // clone first
        OBSRequestModel model = new OBSRequestModel(goodsId, uploadModel.uploadStatsSeqId.incrementAndGet(), sidType);

        // ArrayList.clone is shallow: the request gets its own list, but the media objects are
        // shared with notCompletedList.
        model.mediaList = (ArrayList<MediaModelForAttachRequest>) uploadModel.notCompletedList.clone();

        new Thread(new ObsMultiUploadNoRecoveryRunnable(this, model, goodsId)).start();
    }

    @Override
    public void cancelAndDeleteFileObs(String oid) {
        // This controller has no single-object cancel; every call throws.
        throw new UnsupportedOperationException();
    }

    /**
     * Blocks the calling thread until onUploadCancelForRemakeUpload opens reUploadGateForCancel,
     * which it does in both of its branches. The status moves from CANCELING to CANCELLED. With no
     * matching state, the method goes straight to dismissing progress.
     */
    @Override
    protected void cancelUpload(final long goodsId) {
        UploadLocalProvider uploadProvider = UploadLocalProvider.getInstance();
        UploadSubState state = uploadModel.uploadListener.getContainedState(goodsId, uploadModel.uploadStatsSeqId.get());
        if (state != null) {
            // The gate is made before the cancel is sent, so a cancel that ends before the wait still opens it.
            uploadModel.reUploadGateForCancel = new CountDownLatch(1);
            uploadProvider.cancelForRemakeUpload(state.getId());
            uploadModel.uploadStatus = UploadServiceStatus.CANCELING;
            LecLog.d("+++++++ upload cancel!!!! ");
            try {
                uploadModel.reUploadGateForCancel.await();
            }
            catch (InterruptedException e) {
                // On interrupt the wait ends early, and the status still becomes CANCELLED.
                e.printStackTrace();
            }
            uploadModel.uploadStatus = UploadServiceStatus.CANCELLED;
        }

        // runOnUiThread runs the task at once on the UI thread, or posts it there from any other
        // thread.
        activity.runOnUiThread(new ObsMultiDismissProgressTask(this));

    }

    @Override
    protected void handleMediaUriResult(MediaType mediaType, MediaAttachmentModel mediaModel, int position) {
        if (mediaModel != null) {
            // Appends (index -1) only when the adapter holds fewer items than position. For
            // example, count 2 and position 3 appends; position 2 does not.
            if (controllerListener.getAttachmentsAdapter().getCount() < position) {
                addMediaAttachment(-1, mediaModel, mediaType);
            }
            // Hides the keyboard, then shows the photo strip scrolled to its bottom.
            UIUtils.hideInputMethodIfNeeded(activity);
            controllerListener.getPhotoScrollView().setVisibility(View.VISIBLE);
            if (controllerListener.getPhotoScrollView() != null) {
                controllerListener.getPhotoScrollView().setSelectionToBottom();
            }
        }
    }

    /**
     * Delegates straight to the adapter with the given index.
     */
    @Override
    protected void addMediaAttachment(int index, final MediaAttachmentModel model, MediaType mediaType) {
        controllerListener.getAttachmentsAdapter().add(index, model);
    }

    /**
     * Drops the media from the register oid list and, after a cancel, from the remaining upload
     * list, then refreshes the request model. The adapter removal runs even when the model or its
     * mediaInfo is null.
     */
    @Override
    protected void removeMediaAttachment(MediaAttachmentModel mediaModel) {

        if (mediaModel != null && mediaModel.mediaInfo != null) {

            // An entry with an orgOid matches only by local comparison against that orgOid. Others
            // match by local or local-to-server comparison against oid. The loop does not break,
            // so the last match wins.
            MediaModelForRegister removeMediaModel = null;

            // Image case.
            if (uploadModel.uploadMediaOidList != null && !uploadModel.uploadMediaOidList.isEmpty()) {
                for (MediaModelForRegister item : uploadModel.uploadMediaOidList) {
                    if (StringUtils.isNotEmpty(item.orgOid)) {
                        if (!OBSObjectIdParser.equalsToLocals(mediaModel.mediaInfo.oid, item.orgOid)) {
                            continue;
                        }
                    } else if (!OBSObjectIdParser.equalsToLocals(mediaModel.mediaInfo.oid, item.oid) && !OBSObjectIdParser.equalsToLocalServer(mediaModel.mediaInfo.oid, item.oid)) {
                        continue;
                    }
                    removeMediaModel = item;
                }
            }

            // Delete from rest upload file list.
            MediaModelForAttachRequest restRemoveModel = null;
            // The remaining list is trimmed only once the upload is CANCELLED. It matches by exact
            // oid string equality and stops at the first hit.
            if (uploadModel.uploadStatus == UploadServiceStatus.CANCELLED
                    && uploadModel.remainingUploadMediaList != null
                    && !uploadModel.remainingUploadMediaList.isEmpty()) {
                for (MediaModelForAttachRequest item : uploadModel.remainingUploadMediaList) {
                    if (item.mediaInfo.getOid().equals(mediaModel.mediaInfo.oid)) {
                        restRemoveModel = item;
                        break;
                    }
                }
            }
            if (restRemoveModel != null) {
                uploadModel.remainingUploadMediaList.remove(restRemoveModel);
            }

            // Update oid list for register
            if (removeMediaModel != null) {
                uploadModel.uploadMediaOidList.remove(removeMediaModel);
            }

            // The listener gets the list even when nothing was removed.
            controllerListener.updateRequestModelForImages(uploadModel.uploadMediaOidList);

        }

        // Update ui
        controllerListener.getAttachmentsAdapter().remove(mediaModel);
    }

    /**
     * A public static accessor, so task classes outside this class can reach the private model.
     */
    public static ObsMultiUploadControllerModel getUploadModel(ObsMultiUploadController controller) {
        return controller.uploadModel;
    }

    /**
     * For each completed media item, the first register entry that matches by app oid takes
     * oidFromResponse. When the item has an orgOid, the entry must also be an app oid, and the
     * orgOid is copied over too. The request model is refreshed only when the state has media.
     */
    public static void updateOidsFromUploadState(ObsMultiUploadController controller, UploadSubState state) {
        if (state != null && state.getMediaList() != null && !state.getMediaList().isEmpty()) {
            for (MediaModelForAttachRequest attachModel : state.getMediaList()) {

                if (attachModel.isUploadCompleted) {
                    for (MediaModelForRegister uploadModel : controller.uploadModel.uploadMediaOidList) {
                        if (StringUtils.isNotEmpty(attachModel.mediaInfo.orgOid)) {
                            if (OBSObjectIdParser.equalsAppOid(uploadModel.oid, attachModel.mediaInfo.orgOid) && OBSObjectIdParser.isAppOid(uploadModel.oid)) {
                                uploadModel.oid = attachModel.oidFromResponse;
                                uploadModel.orgOid = attachModel.mediaInfo.orgOid;
                                break;
                            }
                        } else {
                            if (OBSObjectIdParser.equalsAppOid(uploadModel.oid, attachModel.mediaInfo.oid)) {
                                uploadModel.oid = attachModel.oidFromResponse;
                                break;
                            }
                        }
                    }
                }
            }
            controller.controllerListener.updateRequestModelForImages(controller.uploadModel.uploadMediaOidList);
        }
    }

    /**
     * Common sync Upload method!
     *
     * @param controller
     * @param model
     */
    public static void startSyncUpload(ObsMultiUploadController controller, OBSRequestModel model) {
        // The provider singleton is handed the request on the calling thread once the status is
        // set.
        UploadLocalProvider uploadProvider = UploadLocalProvider.getInstance();

        // Set before the upload is queued, so it never overwrites the SUCCESS or FAIL of an upload that already ended.
        controller.uploadModel.uploadStatus = UploadServiceStatus.IN_PROGRESS;
        uploadProvider.uploadExSync(model);

    }

}
