/*
 * Parcelable.Creator for FetchMessagesModel; createFromParcel leaves field reading entirely to the
 * model's Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.chat.FetchMessagesModel;

public final class FetchMessagesModelCreator
    implements Parcelable.Creator
{

    public FetchMessagesModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FetchMessagesModel(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // A typed array of the requested length with every slot null.
        return new FetchMessagesModel[size];
    }
}
