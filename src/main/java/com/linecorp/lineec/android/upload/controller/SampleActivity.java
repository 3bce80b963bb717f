/*
 * Shows how a screen wires the upload pieces together. onCreate builds the listener, the
 * multi-upload model restored from the saved bundle and a ContactObsUploadController as phase one.
 * It then waits for the saved upload state to sync before binding the views and the cancel button.
 * Picked media comes back through onActivityResult to ObsOnActivityResultHelper.
 * dispatchUploadStatus turns the model's upload status into a register, retry or cancel call.
 * Private fields are exposed through static accessors for SampleActivityUploadListener.
 */
package com.linecorp.lineec.android.upload.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.contact.ContactObsUploadController;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.model.shop.StoryModelRequest;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.util.FileUtils;
import com.linecorp.lineec.android.view.OrderableHorizontalScrollView;

import java.io.File;
import java.util.ArrayList;

import unnamed.SampleActivityUploadListener;

public class SampleActivity extends BaseFragmentActivity {

    private HorizontalAttachmentListController attachmentListController;

    /**
     * Created in onCreate; saveInstanceState and onDestroy use it without a null check, so they
     * rely on onCreate having run.
     */
    ObsMultiUploadControllerModel uploadControllerModel;

    private ObsUploadPhase1Controller phase1Controller;

    private UploadControllerListener controllerListener;

    public StoryModelRequest storyRequest;

    private boolean registerButtonClicked = false;

    private OrderableHorizontalScrollView photoScrollView;

    private View uploadProgressView;

    private Button cancelButton;

    /**
     * Media is cached in a "/contact/" subfolder through FileUtils.
     */
    public File getMediaCacheDir() {
        return FileUtils.getMediaCacheDir(this, "/contact/");
    }

    @Override
    protected void restoreParam(Intent intent) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        // Only the helper's state is restored here; the upload model restores its own state in
        // onCreate.
        ObsOnActivityResultHelper.restoreInstanceState(savedInstanceState);
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        uploadControllerModel.saveInstanceState(outState);
        ObsOnActivityResultHelper.saveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uploadControllerModel.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_sample);

        if (storyRequest == null) {
            storyRequest = new StoryModelRequest();
        }

        controllerListener = new SampleActivityUploadListener(this);
        uploadControllerModel = new ObsMultiUploadControllerModel(this, controllerListener);
        // Restored before the phase-one controller and restoreUploadState receive the model, so
        // both see the saved state.
        uploadControllerModel.restoreInstanceState(savedInstanceState);
        phase1Controller = new ContactObsUploadController(this, uploadControllerModel, controllerListener);

        // On re-creation this blocks onCreate for up to ten seconds while the upload state syncs;
        // on a first launch the bundle is null and it returns at once.
        ObsUploadValidationHelper.restoreUploadState(savedInstanceState, uploadControllerModel, controllerListener);

        photoScrollView = (OrderableHorizontalScrollView) findViewById(R.id.story_photo_scroll_view);
        uploadProgressView = findViewById(R.id.story_photo_scroll_view_shadow);

        uploadProgressView.setVisibility(View.GONE);

        cancelButton = (Button) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new ObsUploadOnCancelListenerImp(this, controllerListener, phase1Controller, uploadControllerModel));

        if (storyRequest != null && storyRequest.medias != null && !storyRequest.medias.isEmpty()) {
            // Each attachment goes to phase one with its own media type and position 5, and phase
            // one forwards it to phase two unchanged.
            for (MediaAttachmentModel attachment : attachmentModels) {
                phase1Controller.handleMediaUriResult(attachment.getMediaInfo().getType(), attachment, 5);
            }
        }
    }

    private ArrayList<MediaAttachmentModel> attachmentModels;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored after the super call.
        if(Activity.RESULT_OK == resultCode) {
            final boolean processed = ObsOnActivityResultHelper.onActivityResult(requestCode, resultCode, data, this, null,
                    phase1Controller, controllerListener);
            if (!processed) {

            }
        }
    }

    /**
     * Resolves app oids in the model against uploaded media and sends the resulting list to the
     * listener.
     */
    private void applyServerOidList() {
        ObsUploadValidationHelper.setServerOidListInfoForMulti(uploadControllerModel, controllerListener);
    }

    /**
     * Picks the next step from the model's status. FAIL has no break, so a failed upload is
     * retried and then also sent through uploadAndRegisterForNoRecovery. START matches no case and
     * does nothing, unlike registerAfterUpload in phase one, which registers on START.
     */
    public static void dispatchUploadStatus(SampleActivity sampleActivity) {
        switch (sampleActivity.uploadControllerModel.uploadStatus) {
            case IN_PROGRESS:
                sampleActivity.phase1Controller.startRegister();
                break;
            case SUCCESS:
            case READY:
                sampleActivity.applyServerOidList();
                break;
            case FAIL:
                sampleActivity.phase1Controller.retryUploadAndRegister();
                //no break
            case FAIL_NO_RECOVERY:
                sampleActivity.phase1Controller.uploadAndRegisterForNoRecovery();
                break;
            case CANCELLED:
                // A cancelled upload restarts under SidType.SHOP.
                sampleActivity.phase1Controller.uploadAndRegisterForCancel(SidType.SHOP);
                break;
            default:
                break;
        }
    }

    // Accessors for SampleActivityUploadListener.
    public static ObsUploadPhase1Controller getPhase1Controller(SampleActivity activity) {
        return activity.phase1Controller;
    }

    public static void updateServerOids(SampleActivity activity) {
        activity.applyServerOidList();
    }

    public static View getUploadProgressView(SampleActivity activity) {
        return activity.uploadProgressView;
    }

    public static StoryModelRequest getStoryRequest(SampleActivity activity) {
        return activity.storyRequest;
    }

    public static boolean isRegisterButtonClicked(SampleActivity activity) {
        return activity.registerButtonClicked;
    }

    public static void setRegisterButtonClicked(SampleActivity activity, boolean clicked) {
        activity.registerButtonClicked = clicked;
    }

    public static HorizontalAttachmentListController getAttachmentListController(SampleActivity activity) {
        return activity.attachmentListController;
    }

    public static OrderableHorizontalScrollView getPhotoScrollView(SampleActivity activity) {
        return activity.photoScrollView;
    }
}
