/*
 * Queued command that stores a key and value pair as a tag in the bound upload service. The same
 * key can later be read back through a tag-fetching dispatch.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineec.android.service.IUploadService;
import com.linecorp.lineec.android.upload.UploadLocalProvider;

public final class SetTagDispatch implements UploadLocalProvider.UploadServiceConnection.DispatchListener {
    final UploadLocalProvider provider;
    final String tagKey;
    final String tagValue;

    public SetTagDispatch(final UploadLocalProvider uploadLocalProvider, final String tagKey, final String tagValue) {
        this.provider = uploadLocalProvider;
        this.tagKey = tagKey;
        this.tagValue = tagValue;
    }

    @Override
    public final void dispatch(final IUploadService uploadService) {
        UploadLocalProvider.log.debug("UploadLocalProvider.dispatch.setTag()");
        try {
            // Both strings are sent as they were given at construction. A RemoteException is
            // printed and dropped, so the tag may not have been stored.
            uploadService.setTag(this.tagKey, this.tagValue);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
}
