/*
 * Lets Android rebuild FollowerListWithCountModel objects from a Parcel and make typed arrays of
 * them, as Parcelable readers of lists and arrays need.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.shop.FollowerListWithCountModel;

/**
 * Parcel creator of FollowerListWithCountModel: rebuilds it through its Parcel constructor.
 */
public final class FollowerListWithCountModelCreator implements Parcelable.Creator<FollowerListWithCountModel> {

    @Override
    public final FollowerListWithCountModel createFromParcel(Parcel parcel) {
        return new FollowerListWithCountModel(parcel);
    }

    @Override
    public final FollowerListWithCountModel[] newArray(int size) {
        // The size comes straight from the caller, and each slot starts as null.
        return new FollowerListWithCountModel[size];
    }
}
