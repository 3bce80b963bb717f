/*
 * The Parcelable creator for GoodsSimpleModel, which delegates all field reading to the model's
 * Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.goods.GoodsSimpleModel;

/**
 * Parcel creator of GoodsSimpleModel: rebuilds it through its Parcel constructor.
 */
public final class GoodsSimpleModelCreator implements Parcelable.Creator<GoodsSimpleModel> {

    @Override
    public final GoodsSimpleModel createFromParcel(Parcel parcel) {
        return new GoodsSimpleModel(parcel);
    }

    @Override
    public final GoodsSimpleModel[] newArray(int size) {
        // Returns an array of the given length whose slots start out null.
        return new GoodsSimpleModel[size];
    }
}
