/*
 * Parcelable.Creator that rebuilds FetchRoomModel objects through the model's Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.chat.FetchRoomModel;

public final class FetchRoomModelCreator
    implements Parcelable.Creator
{

    public FetchRoomModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FetchRoomModel(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // A FetchRoomModel array of the requested size with every slot null.
        return new FetchRoomModel[size];
    }
}
