/*
 * Lets Android rebuild FollowShopListModel objects, one at a time or as typed arrays, when they
 * are read back out of a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.shop.FollowShopListModel;

/**
 * Parcel creator of FollowShopListModel: rebuilds it through its Parcel constructor.
 */
public final class FollowShopListModelCreator implements Parcelable.Creator<FollowShopListModel> {

    @Override
    public final FollowShopListModel createFromParcel(Parcel parcel) {
        return new FollowShopListModel(parcel);
    }

    @Override
    public final FollowShopListModel[] newArray(int size) {
        // The new array holds only nulls until the caller fills it.
        return new FollowShopListModel[size];
    }
}
