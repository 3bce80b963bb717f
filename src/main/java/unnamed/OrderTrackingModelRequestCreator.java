/*
 * Android calls this Parcelable.Creator to unmarshal single OrderTrackingModelRequest instances
 * and arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.order.OrderTrackingModelRequest;

/**
 * Parcel creator of OrderTrackingModelRequest: rebuilds it through its Parcel constructor.
 */
public final class OrderTrackingModelRequestCreator implements Parcelable.Creator<OrderTrackingModelRequest> {

    @Override
    public final OrderTrackingModelRequest createFromParcel(Parcel parcel) {
        // All field reading happens in the request model's Parcel constructor.
        return new OrderTrackingModelRequest(parcel);
    }

    @Override
    public final OrderTrackingModelRequest[] newArray(int size) {
        // Returns an array of nulls of the requested size.
        return new OrderTrackingModelRequest[size];
    }
}
