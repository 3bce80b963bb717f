/*
 * Parcelable.Creator for FetchRoomV2Model; the model's Parcel constructor does all the reading.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.chat.FetchRoomV2Model;

public final class FetchRoomV2ModelCreator
    implements Parcelable.Creator
{

    public FetchRoomV2ModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FetchRoomV2Model(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // Returns a typed array of the given length, all slots null.
        return new FetchRoomV2Model[size];
    }
}
