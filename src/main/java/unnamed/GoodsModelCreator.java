package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.goods.GoodsModel;

/**
 * Parcel creator of GoodsModel: rebuilds it through its Parcel constructor.
 */
public final class GoodsModelCreator implements Parcelable.Creator<GoodsModel> {

    @Override
    public final GoodsModel createFromParcel(Parcel parcel) {
        return new GoodsModel(parcel);
    }

    @Override
    public final GoodsModel[] newArray(int size) {
        return new GoodsModel[size];
    }
}
