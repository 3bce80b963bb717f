/*
 * Rebuilds a GoodsModelRequest from a Parcel through its Parcel constructor, which must read the
 * fields back in the order they were written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.goods.GoodsModelRequest;

/**
 * Parcel creator of GoodsModelRequest: rebuilds it through its Parcel constructor.
 */
public final class GoodsModelRequestCreator implements Parcelable.Creator<GoodsModelRequest> {

    @Override
    public final GoodsModelRequest createFromParcel(Parcel parcel) {
        return new GoodsModelRequest(parcel);
    }

    @Override
    public final GoodsModelRequest[] newArray(int size) {
        // Returns an empty array of the given size with every element null.
        return new GoodsModelRequest[size];
    }
}
