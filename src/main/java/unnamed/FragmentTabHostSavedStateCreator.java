/*
 * Rebuilds FragmentTabHost.SavedState objects from a Parcel and makes typed arrays of them,
 * serving as the Parcelable.Creator that restores the tab host's state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentTabHost;

public final class FragmentTabHostSavedStateCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      return new FragmentTabHost.SavedState(parcel);
   }

   public final Object[] newArray(int size) {
      return new FragmentTabHost.SavedState[size];
   }
}
