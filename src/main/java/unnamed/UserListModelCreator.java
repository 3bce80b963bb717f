/*
 * Android Parcelable creator that restores a UserListModel from a Parcel and sizes typed arrays of
 * it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.user.UserListModel;

/**
 * Parcel creator of UserListModel: rebuilds it through its Parcel constructor.
 */
public final class UserListModelCreator implements Parcelable.Creator<UserListModel> {

    @Override
    public final UserListModel createFromParcel(Parcel parcel) {
        // Reading is delegated to the model's Parcel constructor, which must match its write
        // order.
        return new UserListModel(parcel);
    }

    @Override
    public final UserListModel[] newArray(int size) {
        // Entries start null.
        return new UserListModel[size];
    }
}
