/*
 * Parcelable.Creator for ImageModel; the model's Parcel constructor does all the reading.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.chat.extra.ImageModel;

public final class ImageModelCreator
    implements Parcelable.Creator
{

    public ImageModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new ImageModel(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // Returns a typed array whose slots all start null.
        return new ImageModel[size];
    }
}
