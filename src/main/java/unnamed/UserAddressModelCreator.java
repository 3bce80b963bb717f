/*
 * Android Parcelable creator that restores a UserAddressModel from a Parcel and sizes typed arrays
 * of it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.user.UserAddressModel;

/**
 * Parcel creator of UserAddressModel: rebuilds it through its Parcel constructor.
 */
public final class UserAddressModelCreator implements Parcelable.Creator<UserAddressModel> {

    @Override
    public final UserAddressModel createFromParcel(Parcel parcel) {
        // Reading is delegated to the model's Parcel constructor, which must match its write
        // order.
        return new UserAddressModel(parcel);
    }

    @Override
    public final UserAddressModel[] newArray(int size) {
        // Entries start null.
        return new UserAddressModel[size];
    }
}
