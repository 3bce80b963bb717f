package com.linecorp.lineec.android.app.activity.contact;

import com.linecorp.lineec.android.app.activity.report.ReportObsUploadController;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.upload.controller.ObsMultiUploadControllerModel;
import com.linecorp.lineec.android.upload.controller.UploadControllerListener;

/**
 * Phase-1 upload controller for the photos attached to a contact (inquiry): it uploads them as the
 * report controller does.
 */
public class ContactObsUploadController extends ReportObsUploadController {

    public ContactObsUploadController(BaseFragmentActivity activity, ObsMultiUploadControllerModel uploadModel, UploadControllerListener listener) {
        super(activity, uploadModel, listener);
    }
}
