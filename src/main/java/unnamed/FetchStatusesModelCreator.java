/*
 * Parcelable.Creator that recreates FetchStatusesModel objects, leaving all reading to the model's
 * Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.chat.FetchStatusesModel;

public final class FetchStatusesModelCreator
    implements Parcelable.Creator
{

    public FetchStatusesModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FetchStatusesModel(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // A typed array of the requested length with every slot null.
        return new FetchStatusesModel[size];
    }
}
