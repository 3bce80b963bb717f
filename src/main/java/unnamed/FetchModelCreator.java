/*
 * Parcelable.Creator for FetchModel that leaves all Parcel reading to the model's constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.chat.FetchModel;

public final class FetchModelCreator
    implements Parcelable.Creator
{

    public FetchModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FetchModel(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // Returns a typed array whose slots all start null.
        return new FetchModel[size];
    }
}
