/*
 * The Parcelable creator for MediaModelForAttach. Its Parcel constructor must read fields back in
 * the same order the model wrote them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.media.MediaModelForAttach;

/**
 * Parcel creator of MediaModelForAttach: rebuilds it through its Parcel constructor.
 */
public final class MediaModelForAttachCreator implements Parcelable.Creator<MediaModelForAttach> {

    @Override
    public final MediaModelForAttach createFromParcel(Parcel parcel) {
        return new MediaModelForAttach(parcel);
    }

    @Override
    public final MediaModelForAttach[] newArray(int size) {
        // Returns an array of the given length with every entry null.
        return new MediaModelForAttach[size];
    }
}
