/*
 * Parcelable.Creator for ShopProfileOBSUploadRequest. It rebuilds each instance by passing the
 * Parcel to the class's constructor, and newArray returns a typed array of the requested size with
 * every slot null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.obs.net.ShopProfileOBSUploadRequest;

public final class ShopProfileOBSUploadRequestCreator implements Parcelable.Creator<ShopProfileOBSUploadRequest> {
    @Override
    public final ShopProfileOBSUploadRequest createFromParcel(final Parcel source) {
        return new ShopProfileOBSUploadRequest(source);
    }

    @Override
    public final ShopProfileOBSUploadRequest[] newArray(final int size) {
        return new ShopProfileOBSUploadRequest[size];
    }
}
