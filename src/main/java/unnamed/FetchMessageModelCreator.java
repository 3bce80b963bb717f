/*
 * Parcelable.Creator that rebuilds FetchMessageModel objects, with the model's Parcel constructor
 * doing all the reading.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.chat.FetchMessageModel;

public final class FetchMessageModelCreator
    implements Parcelable.Creator
{

    public FetchMessageModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FetchMessageModel(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // Returns a FetchMessageModel array of the given size, all slots initially null.
        return new FetchMessageModel[size];
    }
}
