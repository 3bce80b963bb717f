/*
 * Lets Android rebuild a HomeBannerMediaModel from a Parcel. The model's Parcel constructor must
 * read fields in the order they were written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.media.HomeBannerMediaModel;

/**
 * Parcel creator of HomeBannerMediaModel: rebuilds it through its Parcel constructor.
 */
public final class HomeBannerMediaModelCreator implements Parcelable.Creator<HomeBannerMediaModel> {

    @Override
    public final HomeBannerMediaModel createFromParcel(Parcel parcel) {
        return new HomeBannerMediaModel(parcel);
    }

    @Override
    public final HomeBannerMediaModel[] newArray(int size) {
        // Returns an array of the given size containing only nulls.
        return new HomeBannerMediaModel[size];
    }
}
