/*
 * Lets Android rebuild a GoodsEndModel from a Parcel by passing the parcel to the model's own
 * Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.goods.GoodsEndModel;

/**
 * Parcel creator of GoodsEndModel: rebuilds it through its Parcel constructor.
 */
public final class GoodsEndModelCreator implements Parcelable.Creator<GoodsEndModel> {

    @Override
    public final GoodsEndModel createFromParcel(Parcel parcel) {
        return new GoodsEndModel(parcel);
    }

    @Override
    public final GoodsEndModel[] newArray(int size) {
        // Returns an array of the given size that holds only nulls.
        return new GoodsEndModel[size];
    }
}
