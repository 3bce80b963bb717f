/*
 * Parcelable.Creator for ServerError; the error's Parcel constructor does all the reading.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.common.ServerError;

public final class ServerErrorCreator
    implements Parcelable.Creator
{

    public ServerErrorCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new ServerError(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // Returns a ServerError array whose slots all start null.
        return new ServerError[size];
    }
}
