/*
 * Android calls this Parcelable.Creator to unmarshal single OrderReceiverModel instances and
 * arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.order.OrderReceiverModel;

/**
 * Parcel creator of OrderReceiverModel: rebuilds it through its Parcel constructor.
 */
public final class OrderReceiverModelCreator implements Parcelable.Creator<OrderReceiverModel> {

    @Override
    public final OrderReceiverModel createFromParcel(Parcel parcel) {
        // All field reading happens in the model's Parcel constructor.
        return new OrderReceiverModel(parcel);
    }

    @Override
    public final OrderReceiverModel[] newArray(int size) {
        // Returns an array of nulls of the requested size.
        return new OrderReceiverModel[size];
    }
}
