/*
 * Lets Android rebuild ChatOrderTrackingModel objects from a Parcel and create typed arrays of
 * them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.order.ChatOrderTrackingModel;

/**
 * Parcel creator of ChatOrderTrackingModel: rebuilds it through its Parcel constructor.
 */
public final class ChatOrderTrackingModelCreator implements Parcelable.Creator<ChatOrderTrackingModel> {

    @Override
    public final ChatOrderTrackingModel createFromParcel(Parcel parcel) {
        // The model's Parcel constructor reads every field.
        return new ChatOrderTrackingModel(parcel);
    }

    @Override
    public final ChatOrderTrackingModel[] newArray(int size) {
        // The array's elements start as null.
        return new ChatOrderTrackingModel[size];
    }
}
