/*
 * Parcelable.Creator for PlacesModelResponse that leaves all reading of the Parcel to the
 * response's own constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.chat.PlacesModelResponse;

public final class PlacesModelResponseCreator
    implements Parcelable.Creator
{

    public PlacesModelResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new PlacesModelResponse(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // Returns a PlacesModelResponse array of the given size, all slots null.
        return new PlacesModelResponse[size];
    }
}
