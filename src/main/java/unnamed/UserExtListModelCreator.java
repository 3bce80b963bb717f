/*
 * Android Parcelable creator that restores a UserExtListModel from a Parcel and sizes typed arrays
 * of it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.shop.UserExtListModel;

/**
 * Parcel creator of UserExtListModel: rebuilds it through its Parcel constructor.
 */
public final class UserExtListModelCreator implements Parcelable.Creator<UserExtListModel> {

    @Override
    public final UserExtListModel createFromParcel(Parcel parcel) {
        // Reading is delegated to the model's Parcel constructor, which must match its write
        // order.
        return new UserExtListModel(parcel);
    }

    @Override
    public final UserExtListModel[] newArray(int size) {
        // Entries start null.
        return new UserExtListModel[size];
    }
}
