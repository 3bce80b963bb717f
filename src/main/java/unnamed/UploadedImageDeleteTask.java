/*
 * Runnable that builds a delete request for the object id given at construction and sends it
 * through OBSUploader. Any exception in either step is swallowed.
 */
package unnamed;

import com.linecorp.lineec.android.obs.net.OBSFactory;
import com.linecorp.lineec.android.obs.net.OBSHelper;
import com.linecorp.lineec.android.obs.net.OBSRequest;
import com.linecorp.lineec.android.obs.net.OBSUploader;

/**
 * Deletes an uploaded object that will not be used.
 */
public final class UploadedImageDeleteTask implements Runnable {
    final OBSFactory factory;
    final String oid;

    public UploadedImageDeleteTask(OBSFactory factory, String oid) {
        this.factory = factory;
        this.oid = oid;
    }

    @Override
    public final void run() {
        try {
            // The first argument is null. Only the oid identifies the object here.
            OBSRequest request = this.factory.createRequest(null, this.oid);
            // The URL, request builder and headers all come from the same request, so they
            // describe the same object.
            OBSUploader.delete(request.getDeleteUrl(), OBSHelper.createRequestBuilderForDelete(request),
                    OBSHelper.createHeaderMapForObsDelete(request));
        } catch (Exception e) {
            // best effort
        }
    }
}
