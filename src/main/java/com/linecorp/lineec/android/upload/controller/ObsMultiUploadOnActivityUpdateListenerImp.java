/*
 * Receives the upload provider's callbacks for the multi-upload flow and turns them into model
 * changes, dialog updates and latch releases. Each latch is counted down only if it exists and its
 * count is still 1, which wakes the controller thread blocked on it. On success, the app object
 * ids in the register oid list are replaced with the ids returned by the upload. On failure or
 * remake cancel, the media still to upload are kept for a later retry or remake.
 */
package com.linecorp.lineec.android.upload.controller;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;
import com.linecorp.lineec.android.data.model.media.MediaModelForAttachRequest;
import com.linecorp.lineec.android.data.type.UploadServiceStatus;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;
import com.linecorp.lineec.android.upload.UploadLocalProvider.OnActivityUpdateListener;
import com.linecorp.lineec.android.upload.UploadSubState;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.UIUtils;

import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.util.StringUtils;

public final class ObsMultiUploadOnActivityUpdateListenerImp implements OnActivityUpdateListener {

    private final BaseFragmentActivity activity;
    private final ObsMultiUploadControllerModel model;
    private final UploadControllerListener listener;

    public ObsMultiUploadOnActivityUpdateListenerImp(BaseFragmentActivity activity, ObsMultiUploadControllerModel model,
            UploadControllerListener listener) {

        this.activity = activity;
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onUploadStart(final int stateId) {
        // The contains check uses only uploadValidIdList, so a repeated start adds nothing to
        // either list.
        model.uploadStatus = UploadServiceStatus.IN_PROGRESS;
        if (!model.uploadValidIdList.contains(Integer.valueOf(stateId))) {
            model.uploadValidIdList.add(stateId);
            model.uploadAllIdList.add(stateId);
        }
        if (model.uploadAndRegisterForNoRecovery != null && model.uploadAndRegisterForNoRecovery.getCount() == 1) {
            model.uploadAndRegisterForNoRecovery.countDown();
        }

    }

    @Override
    public void onUploadFailed(final UploadSubState state) {

        LecLog.w("=============== onUploadFailed() ");

        // The failed state is kept for retryUploadAndRegister.
        activity.dismissProgress();
        listener.getUploadDialogView().setVisibility(View.GONE);

        model.uploadStatus = UploadServiceStatus.FAIL;
        model.failState = state;

        ArrayList<MediaModelForAttachRequest> mediaList = state.getMediaList();
        // A new list holds only the unfinished items, so a null or empty media list leaves it
        // empty.
        model.remainingUploadMediaList = new ArrayList<MediaModelForAttachRequest>();

        if (mediaList != null && !mediaList.isEmpty()) {
            for (MediaModelForAttachRequest media : mediaList) {
                if (!media.isUploadCompleted) {
                    model.remainingUploadMediaList.add(media);
                }
            }
        }

        // Waiting threads are released only if register was clicked; the flag is cleared first.
        // reUploadGateForRetry belongs to the parent model.
        if (listener.isRegisterButtonClicked()) {
            // to stop synchronize waiting
            listener.setRegisterButtonClicked(false);
            if (model.inprogressGateForRegister != null && model.inprogressGateForRegister.getCount() == 1) {
                model.inprogressGateForRegister.countDown();
            }

            if (model.reUploadGateForRetry != null && model.reUploadGateForRetry.getCount() == 1) {
                model.reUploadGateForRetry.countDown();
            }

            UIUtils.showConfirmAlertDialog(activity, R.string.upload_remain_retry_warning);
        }
    }

    @Override
    public void onUploadEnd(final UploadSubState state) {

        LecLog.w("=============== onUploadEnd()");
        // The latches are released regardless of the register click, unlike in onUploadFailed.
        model.uploadStatus = UploadServiceStatus.SUCCESS;

        if (model.inprogressGateForRegister != null && model.inprogressGateForRegister.getCount() == 1) {
            model.inprogressGateForRegister.countDown();
        }
        if (model.reUploadGateForRetry != null && model.reUploadGateForRetry.getCount() == 1) {
            model.reUploadGateForRetry.countDown();
        }

        // replace the app object ids with the ones returned by the upload.
        if (state != null && state.getMediaList() != null) {
            // set modified image list for register
            for (MediaModelForRegister uploadModel : model.uploadMediaOidList) {

                for (MediaModelForAttachRequest attachModel : state.getMediaList()) {

                    if (StringUtils.isBlank(attachModel.oidFromResponse)) {
                        continue;
                    }

                    if (StringUtils.isNotEmpty(attachModel.mediaInfo.orgOid)) {
                        if (OBSObjectIdParser.equalsAppOid(uploadModel.oid, attachModel.mediaInfo.orgOid)) {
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

        // This runs even when state is null, which passes the list unchanged.
        listener.updateRequestModelForImages(model.uploadMediaOidList);
        listener.getUploadDialogView().setVisibility(View.GONE);

    }

    @Override
    public void onUploadCancelForRemakeUpload(final int cancelId, final ArrayList<MediaModelForAttachRequest> mediaList) {
        listener.getUploadDialogView().setVisibility(View.GONE);

        // A cancelId of -1 only opens the cancel gate: the remaining list is left as is and the
        // register gate stays closed.
        if (cancelId == -1) {
            // To call countdown only
            if (model.reUploadGateForCancel != null && model.reUploadGateForCancel.getCount() == 1) {
                model.reUploadGateForCancel.countDown();
            }
            return;
        }

        // update media list.
        model.remainingUploadMediaList = (ArrayList<MediaModelForAttachRequest>) mediaList.clone();

        // Opened after the list is replaced; CountDownLatch makes writes before countDown visible
        // to the thread returning from await.
        if (model.reUploadGateForCancel != null && model.reUploadGateForCancel.getCount() == 1) {
            model.reUploadGateForCancel.countDown();
        }

        // wake up waiting thread by current upload task thread
        if (model.inprogressGateForRegister != null && model.inprogressGateForRegister.getCount() == 1) {
            model.inprogressGateForRegister.countDown();
        }

    }

    @Override
    public void onUploadCancel(long cancelId) {
        LecLog.w("=============== onUploadCancel() ");
    }

    @Override
    public void onNotifyDataSetChange(boolean isNotify) {
        LecLog.w("=============== onNotifyDataSetChange() ");
    }
}
