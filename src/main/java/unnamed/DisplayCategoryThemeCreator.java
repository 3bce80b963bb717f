/*
 * Parcelable.Creator for DisplayCategoryTheme that recreates each instance by passing the Parcel
 * to the theme's own constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.category.DisplayCategoryTheme;

public final class DisplayCategoryThemeCreator
    implements Parcelable.Creator
{

    public DisplayCategoryThemeCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new DisplayCategoryTheme(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // A typed array of the requested length; every slot starts null.
        return new DisplayCategoryTheme[size];
    }
}
