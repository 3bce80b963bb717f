/*
 * Parcelable.Creator for ShopItemOBSUploadRequest. It rebuilds each object through the class's
 * Parcel constructor and allocates typed arrays whose slots start out null, ready for Parcel array
 * reads.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.obs.net.ShopItemOBSUploadRequest;

public final class ShopItemOBSUploadRequestCreator implements Parcelable.Creator<ShopItemOBSUploadRequest> {
    @Override
    public final ShopItemOBSUploadRequest createFromParcel(final Parcel source) {
        return new ShopItemOBSUploadRequest(source);
    }

    @Override
    public final ShopItemOBSUploadRequest[] newArray(final int size) {
        return new ShopItemOBSUploadRequest[size];
    }
}
