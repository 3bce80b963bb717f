/*
 * Parcelable.Creator for FetchStatusV2Model; createFromParcel leaves every field read to the
 * model's Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.chat.FetchStatusV2Model;

public final class FetchStatusV2ModelCreator
    implements Parcelable.Creator
{

    public FetchStatusV2ModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FetchStatusV2Model(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // Returns a typed array whose slots all start null.
        return new FetchStatusV2Model[size];
    }
}
