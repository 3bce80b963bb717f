/*
 * Rebuilds a MediaModelForAttachRequest from a Parcel by calling its Parcel constructor, which
 * must read the values in the order they were written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.media.MediaModelForAttachRequest;

/**
 * Parcel creator of MediaModelForAttachRequest: rebuilds it through its Parcel constructor.
 */
public final class MediaModelForAttachRequestCreator implements Parcelable.Creator<MediaModelForAttachRequest> {

    @Override
    public final MediaModelForAttachRequest createFromParcel(Parcel parcel) {
        return new MediaModelForAttachRequest(parcel);
    }

    @Override
    public final MediaModelForAttachRequest[] newArray(int size) {
        // Returns an array of the given size whose slots are all null.
        return new MediaModelForAttachRequest[size];
    }
}
