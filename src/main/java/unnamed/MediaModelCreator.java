package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.media.MediaModel;

/**
 * Parcel creator of MediaModel: rebuilds it through its Parcel constructor.
 */
public final class MediaModelCreator implements Parcelable.Creator<MediaModel> {

    @Override
    public final MediaModel createFromParcel(Parcel parcel) {
        return new MediaModel(parcel);
    }

    @Override
    public final MediaModel[] newArray(int size) {
        return new MediaModel[size];
    }
}
