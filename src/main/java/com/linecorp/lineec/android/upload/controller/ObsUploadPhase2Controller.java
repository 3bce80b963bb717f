/*
 * Defines the second upload stage that the first-stage controller forwards to. Subclasses
 * implement starting, registering, retrying, cancelling and deleting uploads, most of them keyed
 * by the request-model id that phase one supplies. The media-result, add and remove hooks have
 * empty bodies, so a subclass overrides only the ones it needs.
 */
package com.linecorp.lineec.android.upload.controller;

import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.definition.annotation.RunOnUiThread;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.util.LecLog;

public abstract class ObsUploadPhase2Controller {

    protected final LecLog.Loggable LOGGER;

    /**
     * Separate from phase one's imageOid; starts as an empty string.
     */
    protected String imageOid = "";

    public final BaseFragmentActivity activity;

    public final ObsUploadControllerModel controllerModel;

    /**
     * Not final, so it can be replaced after construction; unlike in phase one, the constructor
     * does not assert that it is non-null.
     */
    public UploadControllerListener controllerListener;

    public ObsUploadPhase2Controller(BaseFragmentActivity activity, ObsUploadControllerModel controllerModel, UploadControllerListener controllerListener) {
        this.activity = activity;
        this.controllerModel = controllerModel;
        this.controllerListener = controllerListener;
        this.LOGGER = LecLog.newChatLogger(getClass().getSimpleName());
    }

    protected void handleMediaUriResult(MediaType type, MediaAttachmentModel mediaAttachmentModel, int position) {
    }

    @RunOnUiThread
    public abstract void startUpload(OBSRequestModel requestModel, long requestModelId);

    @RunOnUiThread
    protected abstract void startRegister(long requestModelId);

    protected abstract void retryUploadAndRegister();

    protected abstract void uploadAndRegisterForCancel(SidType type, long requestModelId);

    /**
     * Public, unlike most of its siblings; phase one passes its upload key into this oid
     * parameter.
     */
    public abstract void cancelAndDeleteFileObs(String oid);

    protected abstract void uploadAndRegisterForNoRecovery(long requestModelId);

    protected abstract void cancelUpload(long requestModelId);

    protected void addMediaAttachment(int position, MediaAttachmentModel mediaAttachmentModel, MediaType mediaType) {

    }

    protected void removeMediaAttachment(MediaAttachmentModel mediaAttachmentModel) {
    }
}
