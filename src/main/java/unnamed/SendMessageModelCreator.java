/*
 * Parcelable.Creator that recreates SendMessageModel instances by passing the Parcel to the
 * model's constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.chat.SendMessageModel;

public final class SendMessageModelCreator
    implements Parcelable.Creator
{

    public SendMessageModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new SendMessageModel(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // A typed array of the requested length with every slot null.
        return new SendMessageModel[size];
    }
}
