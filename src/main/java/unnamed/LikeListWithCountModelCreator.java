/*
 * The Parcelable creator for LikeListWithCountModel. createFromParcel passes the parcel to the
 * model's Parcel constructor, which must read values in the order they were written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.shop.LikeListWithCountModel;

/**
 * Parcel creator of LikeListWithCountModel: rebuilds it through its Parcel constructor.
 */
public final class LikeListWithCountModelCreator implements Parcelable.Creator<LikeListWithCountModel> {

    @Override
    public final LikeListWithCountModel createFromParcel(Parcel parcel) {
        return new LikeListWithCountModel(parcel);
    }

    @Override
    public final LikeListWithCountModel[] newArray(int size) {
        // Returns an array of the given length in which every slot is null.
        return new LikeListWithCountModel[size];
    }
}
