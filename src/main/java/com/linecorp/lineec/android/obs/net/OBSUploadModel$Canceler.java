/*
 * Holds a volatile cancel flag that an upload polls through the Cancelable interface. cancel sets
 * the flag, and prepare clears it and returns this object for the next upload. The cancel message
 * is always empty.
 */
package com.linecorp.lineec.android.obs.net;

public class OBSUploadModel$Canceler implements OBSHelper.Cancelable {
    volatile boolean canceled;
    final OBSUploadModel uploadModel;

    public OBSUploadModel$Canceler(OBSUploadModel supplier) {
        this.uploadModel = supplier;
        canceled = false;
    }

    public OBSHelper.Cancelable prepare() {
        canceled = false;
        return this;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    public void cancel() {
        canceled = true;
    }

    @Override
    public String getCancelMessage() {
        return "";
    }

}
