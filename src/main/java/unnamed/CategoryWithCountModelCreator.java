/*
 * Parcelable.Creator that rebuilds CategoryWithCountModel instances, leaving all field reads to
 * the model's Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.category.CategoryWithCountModel;

public final class CategoryWithCountModelCreator
    implements Parcelable.Creator
{

    public CategoryWithCountModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new CategoryWithCountModel(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // Returns a typed CategoryWithCountModel array whose slots all start null.
        return new CategoryWithCountModel[size];
    }
}
