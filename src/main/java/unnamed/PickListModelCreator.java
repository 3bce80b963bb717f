/*
 * Android calls this Parcelable.Creator to unmarshal single PickListModel instances and arrays of
 * them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.goods.PickListModel;

/**
 * Parcel creator of PickListModel: rebuilds it through its Parcel constructor.
 */
public final class PickListModelCreator implements Parcelable.Creator<PickListModel> {

    @Override
    public final PickListModel createFromParcel(Parcel parcel) {
        // All field reading happens in the model's Parcel constructor.
        return new PickListModel(parcel);
    }

    @Override
    public final PickListModel[] newArray(int size) {
        // Returns an array of nulls of the requested size.
        return new PickListModel[size];
    }
}
