package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.media.LinkModel;

/**
 * Parcel creator of LinkModel: rebuilds it through its Parcel constructor.
 */
public final class LinkModelCreator implements Parcelable.Creator<LinkModel> {

    @Override
    public final LinkModel createFromParcel(Parcel parcel) {
        return new LinkModel(parcel);
    }

    @Override
    public final LinkModel[] newArray(int size) {
        return new LinkModel[size];
    }
}
