package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.category.CategoryModel;

public final class CategoryModelCreator
    implements Parcelable.Creator
{

    public CategoryModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new CategoryModel(parcel);
    }

    /**
     * Returns an array of size nulls that Parcel fills with CategoryWithCountModel-free slots for
     * CategoryModel entries.
     */
    @Override
    public final Object[] newArray(int size)
    {
        return new CategoryModel[size];
    }
}
