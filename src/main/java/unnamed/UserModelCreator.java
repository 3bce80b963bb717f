/*
 * Parcelable.Creator for UserModel. It restores a model from a Parcel through its Parcel
 * constructor and creates UserModel arrays of the given size, with all slots null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.user.UserModel;

public final class UserModelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new UserModel(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserModel[size];
    }
}
