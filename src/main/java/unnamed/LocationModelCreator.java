/*
 * Parcelable.Creator that recreates LocationModel instances by passing the Parcel to the model's
 * constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.chat.extra.LocationModel;

public final class LocationModelCreator
    implements Parcelable.Creator
{

    public LocationModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new LocationModel(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // A LocationModel array of the given size, all slots null.
        return new LocationModel[size];
    }
}
