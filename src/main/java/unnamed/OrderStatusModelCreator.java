/*
 * Android calls this Parcelable.Creator to unmarshal single OrderStatusModel instances and arrays
 * of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.order.OrderStatusModel;

/**
 * Parcel creator of OrderStatusModel: rebuilds it through its Parcel constructor.
 */
public final class OrderStatusModelCreator implements Parcelable.Creator<OrderStatusModel> {

    @Override
    public final OrderStatusModel createFromParcel(Parcel parcel) {
        // All field reading happens in the model's Parcel constructor.
        return new OrderStatusModel(parcel);
    }

    @Override
    public final OrderStatusModel[] newArray(int size) {
        // Returns an array of nulls of the requested size.
        return new OrderStatusModel[size];
    }
}
