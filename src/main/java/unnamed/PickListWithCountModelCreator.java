/*
 * Android calls this Parcelable.Creator to unmarshal single PickListWithCountModel instances and
 * arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.goods.PickListWithCountModel;

/**
 * Parcel creator of PickListWithCountModel: rebuilds it through its Parcel constructor.
 */
public final class PickListWithCountModelCreator implements Parcelable.Creator<PickListWithCountModel> {

    @Override
    public final PickListWithCountModel createFromParcel(Parcel parcel) {
        // All field reading happens in the model's Parcel constructor.
        return new PickListWithCountModel(parcel);
    }

    @Override
    public final PickListWithCountModel[] newArray(int size) {
        // Returns an array of nulls of the requested size.
        return new PickListWithCountModel[size];
    }
}
