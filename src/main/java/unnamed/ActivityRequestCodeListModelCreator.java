/*
 * Lets Android rebuild ActivityRequestCodeListModel objects from a Parcel and make typed arrays of
 * them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.goods.ActivityRequestCodeListModel;

/**
 * Parcel creator of ActivityRequestCodeListModel: rebuilds it through its Parcel constructor.
 */
public final class ActivityRequestCodeListModelCreator implements Parcelable.Creator<ActivityRequestCodeListModel> {

    @Override
    public final ActivityRequestCodeListModel createFromParcel(Parcel parcel) {
        // All field reading happens in the model's Parcel constructor; this creator adds nothing.
        return new ActivityRequestCodeListModel(parcel);
    }

    @Override
    public final ActivityRequestCodeListModel[] newArray(int size) {
        // The array's elements start as null.
        return new ActivityRequestCodeListModel[size];
    }
}
