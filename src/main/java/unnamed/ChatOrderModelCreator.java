/*
 * Lets Android rebuild ChatOrderModel objects from a Parcel and create typed arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.order.ChatOrderModel;

/**
 * Parcel creator of ChatOrderModel: rebuilds it through its Parcel constructor.
 */
public final class ChatOrderModelCreator implements Parcelable.Creator<ChatOrderModel> {

    @Override
    public final ChatOrderModel createFromParcel(Parcel parcel) {
        // The model's Parcel constructor does the field reading.
        return new ChatOrderModel(parcel);
    }

    @Override
    public final ChatOrderModel[] newArray(int size) {
        return new ChatOrderModel[size];
    }
}
