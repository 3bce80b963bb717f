/*
 * Lets Android rebuild a MediaAttachmentModel from a Parcel. All field reading happens in the
 * model's Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;

/**
 * Parcel creator of MediaAttachmentModel: rebuilds it through its Parcel constructor.
 */
public final class MediaAttachmentModelCreator implements Parcelable.Creator<MediaAttachmentModel> {

    @Override
    public final MediaAttachmentModel createFromParcel(Parcel parcel) {
        return new MediaAttachmentModel(parcel);
    }

    @Override
    public final MediaAttachmentModel[] newArray(int size) {
        // Returns an array of the given size holding only nulls.
        return new MediaAttachmentModel[size];
    }
}
