/*
 * Parcelable.Creator for FetchStatusesV2Model that leaves reading the Parcel entirely to the
 * model's own constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.chat.FetchStatusesV2Model;

public final class FetchStatusesV2ModelCreator
    implements Parcelable.Creator
{

    public FetchStatusesV2ModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FetchStatusesV2Model(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // Returns a FetchStatusesV2Model array of the given size, all slots null.
        return new FetchStatusesV2Model[size];
    }
}
