/*
 * Parcelable creator for LecExpObservableListView.SavedState. createFromParcel rebuilds a state
 * from the parcel, and newArray returns an array of the requested size with null slots.
 */
package unnamed;

import android.os.Parcel;

import com.linecorp.lineec.android.view.LecExpObservableListView;

public final class SavedStateCreator
    implements android.os.Parcelable.Creator
{

    public SavedStateCreator()
    {
    }

    public final Object createFromParcel(Parcel parcel)
    {
        return new LecExpObservableListView.SavedState(parcel, (byte)0);
    }

    public final Object[] newArray(int size)
    {
        return new LecExpObservableListView.SavedState[size];
    }
}
