/*
 * Starts the first stage of an upload and hands every later step to a second-stage controller.
 * Each load method returns at once on a null uri or a null or empty list. Otherwise it shows the
 * activity's progress and moves loading onto the shared task executor or a new thread. Register,
 * retry, cancel and attachment calls are forwarded to phase2Controller, most of them with
 * getOBSRequestModelId as the request id, so that field must be set before any of them runs.
 * Static accessors at the end expose the private model, liveness check and attachment rule to code
 * outside the class.
 */
package com.linecorp.lineec.android.upload.controller;

import android.net.Uri;

import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.data.type.UploadServiceStatus;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.upload.UploadManager;
import com.linecorp.lineec.android.util.LecLog;

import java.util.List;

import junit.framework.Assert;

import unnamed.ObsUploadLoadUriTask;
import unnamed.ObsUploadGoodsCoverTask;
import unnamed.UriAttachmentLoader;
import unnamed.MultiUriAttachmentLoader;

public abstract class ObsUploadPhase1Controller {

    protected final LecLog.Loggable LOGGER;

    /**
     * Not set by the constructor, and every forwarding method dereferences it without a check, so
     * calling one before it is assigned throws NullPointerException.
     */
    public ObsUploadPhase2Controller phase2Controller;

    private final ObsUploadControllerModel model;

    public final UploadControllerListener listener;

    public final BaseFragmentActivity activity;

    /**
     * Starts as an empty string, which getImageOid returns until other code assigns the field;
     * nothing in this class writes it.
     */
    public String imageOid = "";

    public ObsUploadPhase1Controller(BaseFragmentActivity activity, ObsUploadControllerModel model, UploadControllerListener listener) {
        // junit's Assert throws AssertionFailedError with the given message when either value is
        // null; activity is not checked, which is why isActivityAlive tests it for null.
        Assert.assertNotNull("model for controller is not initialized. initialize model before creating controller", model);
        Assert.assertNotNull("listener for controller is not initialized. initialize listener before creating controller", listener);

        this.activity = activity;
        this.model = model;
        this.listener = listener;
        // The logger tag is the runtime subclass's simple name, so each concrete controller logs
        // under its own name.
        this.LOGGER = LecLog.newChatLogger(getClass().getSimpleName());
    }

    /**
     * Pairs the request id with a fresh sequence number: incrementAndGet bumps the model's shared
     * counter before reading it, so a counter at 4 yields a request with seq 5 and the next call
     * gets seq 6.
     */
    public OBSRequestModel createOBSRequestModel() {
        long requestModelId = getOBSRequestModelId();
        long seq = model.uploadStatsSeqId.incrementAndGet();

        return new OBSRequestModel(requestModelId, seq, getSidType());
    }

    /**
     * Defaults to the model's shop id; an override changes the id used by createOBSRequestModel
     * and by the calls forwarded to phase two.
     */
    public long getOBSRequestModelId() {
        return model.shopId;
    }

    /**
     * The full-size and thumbnail rules differ only in the useThumbnail flag passed to
     * createAttachmentRule.
     */
    private MediaAttachmentModel.AttachmentRule getAttachmentRule(MediaType mediaType) {
        return createAttachmentRule(mediaType, false);
    }

    private MediaAttachmentModel.AttachmentRule getThumbnailAttachmentRule(MediaType mediaType) {
        return createAttachmentRule(mediaType, true);
    }

    public abstract SidType getSidType();

    public abstract OBSRequestModel createAndSetUploadRequestModel(MediaAttachmentModel attachment);
    public abstract OBSRequestModel createAndSetUploadRequestModel(List<MediaAttachmentModel> attachments, boolean isRetry);

    public abstract int getMaximumThumbnailWidthInPixels(MediaType mediaType);
    public abstract int getMaximumThumbnailHeightInPixels(MediaType mediaType);

    private boolean isActivityAlive() {
        return (activity != null && activity.isNotActivityFinished());
    }

    /**
     * Progress is shown on the calling thread before ObsUploadLoadUriTask is queued on
     * ExecutorPool.TASK; a null uri does nothing and shows no progress.
     */
    public void loadSingleUriAndUpload(Uri uri, MediaType mediaType) {
        if (uri == null) {
            return;
        }

        activity.showProgress();

        ExecutorPool.TASK.execute(new ObsUploadLoadUriTask(this, uri, mediaType));
    }

    public void loadGoodsCoverUriAndUpload(Uri uri, MediaType mediaType) {
        if (uri == null) {
            return;
        }

        activity.showProgress();

        // Unlike the single-uri path, each call starts its own thread instead of using the shared
        // executor.
        new Thread(new ObsUploadGoodsCoverTask(this, uri, mediaType)).start();
    }

    public void loadShopUriAndUpload(Uri uri, MediaType mediaType) {
        if (uri == null) {
            return;
        }

        activity.showProgress();

        new Thread(new UriAttachmentLoader(this, uri, mediaType)).start();
    }

    /**
     * @param uris      A list of uris to be uploaded
     * @param mediaType Media type of uris, which is expected to be the same
     */
    public void loadMultiUriAndUpload(List<Uri> uris, MediaType mediaType) {
        // A null or empty list returns before showProgress and onStart. Only this multi-uri path
        // calls listener.onStart, and it does so before the loader is queued.
        if (uris == null || uris.isEmpty()) {
            return;
        }

        activity.showProgress();
        listener.onStart();
        ExecutorPool.TASK.execute(new MultiUriAttachmentLoader(this, uris, mediaType));
    }

    public String getImageOid() {
        return imageOid;
    }

    public void startRegister() {
        phase2Controller.startRegister(getOBSRequestModelId());
    }

    public void retryUploadAndRegister() {
        phase2Controller.retryUploadAndRegister();
    }

    public void uploadAndRegisterForCancel(SidType type) {
        phase2Controller.uploadAndRegisterForCancel(type, getOBSRequestModelId());
    }

    public void cancelAndDeleteFileObs(String uploadKey) {
        phase2Controller.cancelAndDeleteFileObs(uploadKey);
    }

    public void uploadAndRegisterForNoRecovery() {
        phase2Controller.uploadAndRegisterForNoRecovery(getOBSRequestModelId());
    }

    public void cancelUpload() {
        phase2Controller.cancelUpload(getOBSRequestModelId());
    }

    /**
     * Hands a registration to the upload by its status: a running upload registers when done, a
     * failed or cancelled one is uploaded again first. False for the states that start nothing
     * (READY and SUCCESS, which the caller registers itself, and the cancelling ones).
     */
    public boolean registerAfterUpload(UploadServiceStatus status, SidType cancelSidType) {
        switch (status) {
            case START:
            case IN_PROGRESS:
                startRegister();
                return true;
            case FAIL:
                retryUploadAndRegister();
                return true;
            case FAIL_NO_RECOVERY:
                uploadAndRegisterForNoRecovery();
                return true;
            case CANCELLED:
                uploadAndRegisterForCancel(cancelSidType);
                return true;
            default:
                return false;
        }
    }

    /**
     * Forwards unchanged. ObsUploadPhase2Controller's default body for this call is empty, so
     * nothing happens unless the phase-two subclass overrides it; the same holds for add and
     * remove below.
     */
    public void handleMediaUriResult(MediaType type, MediaAttachmentModel mediaAttachmentModel, int position) {
        phase2Controller.handleMediaUriResult(type, mediaAttachmentModel, position);

    }

    public void addMediaAttachment(int position, MediaAttachmentModel mediaAttachmentModel, MediaType mediaType) {
        phase2Controller.addMediaAttachment(position, mediaAttachmentModel, mediaType);
    }

    public void removeMediaAttachment(MediaAttachmentModel mediaAttachmentModel) {
        phase2Controller.removeMediaAttachment(mediaAttachmentModel);

    }

    /**
     * Width and height limits come from the subclass for each media type. The resize option is
     * always NORMAL, and files go to listener.getMediaCacheDir().
     */
    private MediaAttachmentModel.AttachmentRule createAttachmentRule(MediaType mediaType, boolean useThumbnail) {
        final int w = getMaximumThumbnailWidthInPixels(mediaType);
        final int h = getMaximumThumbnailHeightInPixels(mediaType);
        return MediaAttachmentModel.AttachmentRule.newImageRule(UploadManager.ResizeImageOption.NORMAL, w, h, listener.getMediaCacheDir(), useThumbnail);
    }

    /**
     * These static methods let code outside the class reach its private liveness check, model and
     * attachment rule, given a controller instance.
     */
    public static boolean isActivityAlive(ObsUploadPhase1Controller controller) {
        return controller.isActivityAlive();
    }

    public static ObsUploadControllerModel getModel(ObsUploadPhase1Controller controller) {
        return controller.model;
    }

    public static MediaAttachmentModel.AttachmentRule getAttachmentRule(ObsUploadPhase1Controller controller, MediaType mediaType) {
        return controller.getAttachmentRule(mediaType);
    }

    /** The rule for the full-size file (not the thumbnail). */
    public static MediaAttachmentModel.AttachmentRule getOriginalAttachmentRule(ObsUploadPhase1Controller controller, MediaType mediaType) {
        return controller.getAttachmentRule(mediaType);
    }

}
