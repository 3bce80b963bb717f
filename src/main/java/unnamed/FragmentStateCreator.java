/*
 * Parcelable creator that rebuilds FragmentState objects from a Parcel and allocates FragmentState
 * arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.support.v4.app.FragmentState;

public final class FragmentStateCreator implements android.os.Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		return new FragmentState(parcel);
	}
	@Override
	public final Object[] newArray(int i)
	{
		return new FragmentState[i];
	}
}
