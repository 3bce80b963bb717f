/*
 * Parcelable.Creator that rebuilds FetchStatusModel instances by passing the Parcel to the model's
 * own constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.chat.FetchStatusModel;

public final class FetchStatusModelCreator
    implements Parcelable.Creator
{

    public FetchStatusModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FetchStatusModel(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // A FetchStatusModel array of the given size, all slots null.
        return new FetchStatusModel[size];
    }
}
