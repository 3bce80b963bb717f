/*
 * Parcelable creator that rebuilds a GalleryConfig through its Parcel constructor and allocates
 * typed GalleryConfig arrays for newArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import jp.quatenex.gallery.android.model.GalleryConfig;

public final class GalleryConfigCreator implements Parcelable.Creator
{
    public final Object createFromParcel(final Parcel parcel) {
        return new GalleryConfig(parcel);
    }
    
    public final Object[] newArray(final int size) {
        return new GalleryConfig[size];
    }
}
