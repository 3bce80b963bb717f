/*
 * Parcelable.Creator for CategoryWithCountListModel; createFromParcel delegates all reading to the
 * model's Parcel constructor and returns the new instance.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.category.CategoryWithCountListModel;

public final class CategoryWithCountListModelCreator
    implements Parcelable.Creator
{

    public CategoryWithCountListModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new CategoryWithCountListModel(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // A CategoryWithCountListModel array of the given size, all slots null.
        return new CategoryWithCountListModel[size];
    }
}
