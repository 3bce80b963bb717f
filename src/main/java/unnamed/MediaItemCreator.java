/*
 * Parcelable creator that rebuilds a MediaItem through its Parcel constructor and allocates typed
 * MediaItem arrays for newArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import jp.quatenex.gallery.android.media.MediaItem;

public final class MediaItemCreator implements Parcelable.Creator
{
    public final Object createFromParcel(final Parcel parcel) {
        return new MediaItem(parcel);
    }
    
    public final Object[] newArray(final int size) {
        return new MediaItem[size];
    }
}
