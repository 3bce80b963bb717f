/*
 * Parcelable creator that rebuilds a FragmentManagerState from a parcel and allocates arrays of
 * that type, as Android's parcel unmarshalling requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManagerState;

public final class FragmentManagerStateCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    Object dest = new FragmentManagerState(in);
    return dest;
  }

  @Override
  public final Object[] newArray(int size) {
    Object[] dest = new FragmentManagerState[size];
    return dest;
  }
}
