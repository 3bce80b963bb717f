package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.shop.GroupModel;

/**
 * Parcel creator of GroupModel: rebuilds it through its Parcel constructor.
 */
public final class GroupModelCreator implements Parcelable.Creator<GroupModel> {

    @Override
    public final GroupModel createFromParcel(Parcel parcel) {
        return new GroupModel(parcel);
    }

    @Override
    public final GroupModel[] newArray(int size) {
        return new GroupModel[size];
    }
}
