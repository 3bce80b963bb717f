/*
 * Holds the state shared by the multi-upload controller, its background tasks and its update
 * listener: media lists, id lists and the latches used for cross-thread waits. The constructor
 * wraps an update listener bound to this model in a LecUploadListener and registers it with the
 * provider singleton, so upload callbacks write straight into these fields. The remaining list and
 * both id lists are saved to and restored from a Bundle alongside the parent's fields.
 */
package com.linecorp.lineec.android.upload.controller;

import android.os.Bundle;

import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.data.model.media.MediaModelForAttachRequest;
import com.linecorp.lineec.android.upload.LecUploadListener;
import com.linecorp.lineec.android.upload.UploadLocalProvider;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class ObsMultiUploadControllerModel extends ObsUploadControllerModel {

    /**
     * Replaced with the unfinished items after a failure or a remake cancel; removeMediaAttachment
     * trims it.
     */
    public ArrayList<MediaModelForAttachRequest> remainingUploadMediaList = new ArrayList<MediaModelForAttachRequest>();

    /**
     * Copied into the request built for the no-recovery path.
     */
    public ArrayList<MediaModelForAttachRequest> notCompletedList = new ArrayList<MediaModelForAttachRequest>();

    /**
     * Released by onUploadEnd, by onUploadFailed when register was clicked, and by a remake cancel
     * with a real id.
     */
    public CountDownLatch inprogressGateForRegister;

    /**
     * Awaited by cancelUpload; released by either branch of onUploadCancelForRemakeUpload.
     */
    public CountDownLatch reUploadGateForCancel;

    /**
     * Released by onUploadStart.
     */
    public CountDownLatch uploadAndRegisterForNoRecovery;

    /**
     * Each started state id is added to both lists once, on its first start.
     */
    public ArrayList<Integer> uploadValidIdList = new ArrayList<Integer>();
    public ArrayList<Integer> uploadAllIdList = new ArrayList<Integer>();

    public ObsMultiUploadControllerModel(BaseFragmentActivity activity, UploadControllerListener controllerListener) {
        super();
        uploadListener = new LecUploadListener(new ObsMultiUploadOnActivityUpdateListenerImp(activity, this,
                controllerListener));
        UploadLocalProvider.getInstance().addUpdateDataListener(uploadListener);

    }

    @Override
    public void restoreParam(Bundle restoreParam) {
        super.restoreParam(restoreParam);
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        super.saveInstanceState(outState);
        outState.putParcelableArrayList("uploadRemainingList", remainingUploadMediaList);
        outState.putIntegerArrayList("uploadIdList", uploadValidIdList);
        outState.putIntegerArrayList("uploadIdListAll", uploadAllIdList);
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            super.restoreInstanceState(savedInstanceState);
            // Bundle.getParcelableArrayList returns null when the key is absent, so these fields
            // can become null after a restore.
            remainingUploadMediaList = savedInstanceState.getParcelableArrayList("uploadRemainingList");
            uploadValidIdList = savedInstanceState.getIntegerArrayList("uploadIdList");
            uploadAllIdList = savedInstanceState.getIntegerArrayList("uploadIdListAll");
        }

    }
}
