/*
 * Parcelable.Creator that rebuilds PlacesModel objects through the model's Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.chat.PlacesModel;

public final class PlacesModelCreator
    implements Parcelable.Creator
{

    public PlacesModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new PlacesModel(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // A typed array whose slots all start null.
        return new PlacesModel[size];
    }
}
