/*
 * Android calls this Parcelable.Creator to unmarshal single OrderGoodsModel instances and arrays
 * of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.order.OrderGoodsModel;

/**
 * Parcel creator of OrderGoodsModel: rebuilds it through its Parcel constructor.
 */
public final class OrderGoodsModelCreator implements Parcelable.Creator<OrderGoodsModel> {

    @Override
    public final OrderGoodsModel createFromParcel(Parcel parcel) {
        // All field reading happens in the model's Parcel constructor.
        return new OrderGoodsModel(parcel);
    }

    @Override
    public final OrderGoodsModel[] newArray(int size) {
        // Returns an array of nulls of the requested size.
        return new OrderGoodsModel[size];
    }
}
