/*
 * Parcelable.Creator that rebuilds HandshakeModel objects through the model's Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.common.HandshakeModel;

public final class HandshakeModelCreator
    implements Parcelable.Creator
{

    public HandshakeModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new HandshakeModel(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // A HandshakeModel array of the requested size with every slot null.
        return new HandshakeModel[size];
    }
}
