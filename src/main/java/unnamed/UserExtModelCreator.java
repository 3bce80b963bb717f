package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.shop.UserExtModel;

/**
 * Parcel creator of UserExtModel: rebuilds it through its Parcel constructor.
 */
public final class UserExtModelCreator implements Parcelable.Creator<UserExtModel> {

    @Override
    public final UserExtModel createFromParcel(Parcel parcel) {
        return new UserExtModel(parcel);
    }

    @Override
    public final UserExtModel[] newArray(int size) {
        return new UserExtModel[size];
    }
}
