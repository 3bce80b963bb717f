/*
 * Callbacks through which the upload controllers and helpers reach the host screen: phase one
 * takes its media cache directory from it and calls onStart when a multi-uri load begins, and the
 * validation helper hands it the resolved media list.
 */
package com.linecorp.lineec.android.upload.controller;

import android.view.View;

import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController;
import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.view.OrderableHorizontalScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface UploadControllerListener {
    public File getMediaCacheDir();

    public List<MediaModelForRegister> getRequestModelMedias();

    void callRegisterApi();

    boolean isRegisterButtonClicked();

    HorizontalAttachmentListController getAttachmentsAdapter();

    OrderableHorizontalScrollView getPhotoScrollView();

    void startRegister();

    void onStart();

    void setRegisterButtonClicked(boolean shouldStartRegister);

    /**
     * Receives the model's list after its app oids are replaced or removed.
     */
    void updateRequestModelForImages(ArrayList<MediaModelForRegister> uploadMediaOidList);

    public View getUploadDialogView();

    void onMediaAttachmentModelCreated(MediaAttachmentModel mediaAttachmentModel, Object extraObject);
}
