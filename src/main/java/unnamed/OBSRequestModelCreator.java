/*
 * Parcelable.Creator for OBSRequestModel; createFromParcel delegates all reading to the model's
 * Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.common.OBSRequestModel;

public final class OBSRequestModelCreator
    implements Parcelable.Creator
{

    public OBSRequestModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new OBSRequestModel(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // Returns a typed array of the requested length with every slot null.
        return new OBSRequestModel[size];
    }
}
