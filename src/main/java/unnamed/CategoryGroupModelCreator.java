/*
 * Parcelable.Creator that rebuilds CategoryGroupModel objects by passing the Parcel to the model's
 * own constructor, which performs the reads.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.category.CategoryGroupModel;

public final class CategoryGroupModelCreator
    implements Parcelable.Creator
{

    public CategoryGroupModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new CategoryGroupModel(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // The typed array starts with every slot null.
        return new CategoryGroupModel[size];
    }
}
