/*
 * The Parcelable creator for GoodsListModel. The model's Parcel constructor must read values in
 * the same order its writer put them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.goods.GoodsListModel;

/**
 * Parcel creator of GoodsListModel: rebuilds it through its Parcel constructor.
 */
public final class GoodsListModelCreator implements Parcelable.Creator<GoodsListModel> {

    @Override
    public final GoodsListModel createFromParcel(Parcel parcel) {
        return new GoodsListModel(parcel);
    }

    @Override
    public final GoodsListModel[] newArray(int size) {
        // Returns an array of the given length with every slot null.
        return new GoodsListModel[size];
    }
}
