/*
 * Parcelable.Creator for CategoryCompositeModel; reading the Parcel's fields is left entirely to
 * the model's Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.category.CategoryCompositeModel;

public final class CategoryCompositeModelCreator
    implements Parcelable.Creator
{

    public CategoryCompositeModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new CategoryCompositeModel(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // The typed array starts with every slot null for the caller to fill.
        return new CategoryCompositeModel[size];
    }
}
