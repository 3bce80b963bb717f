/*
 * Rebuilds a MediaWrapperModel from a Parcel through its Parcel constructor, which must read
 * values in the order they were written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.media.MediaWrapperModel;

/**
 * Parcel creator of MediaWrapperModel: rebuilds it through its Parcel constructor.
 */
public final class MediaWrapperModelCreator implements Parcelable.Creator<MediaWrapperModel> {

    @Override
    public final MediaWrapperModel createFromParcel(Parcel parcel) {
        return new MediaWrapperModel(parcel);
    }

    @Override
    public final MediaWrapperModel[] newArray(int size) {
        // Returns an array of the given size in which every element is null.
        return new MediaWrapperModel[size];
    }
}
