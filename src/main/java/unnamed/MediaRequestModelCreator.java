/*
 * The Parcelable creator for MediaRequestModel. The parcel goes straight to the model's Parcel
 * constructor, which reads the fields in their written order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.media.MediaRequestModel;

/**
 * Parcel creator of MediaRequestModel: rebuilds it through its Parcel constructor.
 */
public final class MediaRequestModelCreator implements Parcelable.Creator<MediaRequestModel> {

    @Override
    public final MediaRequestModel createFromParcel(Parcel parcel) {
        return new MediaRequestModel(parcel);
    }

    @Override
    public final MediaRequestModel[] newArray(int size) {
        // Returns an array of the given length holding only nulls.
        return new MediaRequestModel[size];
    }
}
