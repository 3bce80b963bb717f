/*
 * Parcelable creator that rebuilds a MediaSet through its Parcel constructor and allocates typed
 * MediaSet arrays for newArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import jp.quatenex.gallery.android.media.MediaSet;

public final class MediaSetCreator implements Parcelable.Creator
{
    public final Object createFromParcel(final Parcel parcel) {
        return new MediaSet(parcel);
    }
    
    public final Object[] newArray(final int size) {
        return new MediaSet[size];
    }
}
