/*
 * Lets Android rebuild a MediaModelForRequest from a Parcel. The model's Parcel constructor must
 * read fields in the order they were written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.media.MediaModelForRequest;

/**
 * Parcel creator of MediaModelForRequest: rebuilds it through its Parcel constructor.
 */
public final class MediaModelForRequestCreator implements Parcelable.Creator<MediaModelForRequest> {

    @Override
    public final MediaModelForRequest createFromParcel(Parcel parcel) {
        return new MediaModelForRequest(parcel);
    }

    @Override
    public final MediaModelForRequest[] newArray(int size) {
        // Returns an array of the given size with every slot null.
        return new MediaModelForRequest[size];
    }
}
