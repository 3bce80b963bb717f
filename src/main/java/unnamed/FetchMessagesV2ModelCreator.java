/*
 * Parcelable.Creator that recreates FetchMessagesV2Model instances by handing the Parcel to the
 * model's own constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.chat.FetchMessagesV2Model;

public final class FetchMessagesV2ModelCreator
    implements Parcelable.Creator
{

    public FetchMessagesV2ModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FetchMessagesV2Model(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // A FetchMessagesV2Model array of the given size, all slots initially null.
        return new FetchMessagesV2Model[size];
    }
}
