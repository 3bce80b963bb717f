/*
 * Parcelable.Creator for HandshakeInfoModel. It rebuilds a model from a Parcel through its Parcel
 * constructor and creates typed arrays of the requested size, with every slot null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.framework.account.HandshakeInfoHolder.HandshakeInfoModel;

public final class HandshakeInfoModelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new HandshakeInfoModel(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new HandshakeInfoModel[size];
    }
}
