package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.goods.PickModel;

/**
 * Parcel creator of PickModel: rebuilds it through its Parcel constructor.
 */
public final class PickModelCreator implements Parcelable.Creator<PickModel> {

    @Override
    public final PickModel createFromParcel(Parcel parcel) {
        return new PickModel(parcel);
    }

    @Override
    public final PickModel[] newArray(int size) {
        return new PickModel[size];
    }
}
