/*
 * Rebuilds CategoryAttrs objects from a Parcel for Android's Parcelable mechanism by handing the
 * Parcel to the CategoryAttrs constructor, and allocates typed arrays of it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.app.fragment.category.CategoryAttrs;

public final class CategoryAttrsCreator
  implements Parcelable.Creator<CategoryAttrs>
{
  public final CategoryAttrs createFromParcel(Parcel parcel)
  {
    return new CategoryAttrs(parcel);
  }
  
  public final CategoryAttrs[] newArray(int size)
  {
    return new CategoryAttrs[size];
  }
}
