/*
 * Android Parcelable creator that turns a Parcel back into a StoryModelRequest and sizes arrays of
 * it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.shop.StoryModelRequest;

/**
 * Parcel creator of StoryModelRequest: rebuilds it through its Parcel constructor.
 */
public final class StoryModelRequestCreator implements Parcelable.Creator<StoryModelRequest> {

    @Override
    public final StoryModelRequest createFromParcel(Parcel parcel) {
        // All field reading is left to the model's Parcel constructor.
        return new StoryModelRequest(parcel);
    }

    @Override
    public final StoryModelRequest[] newArray(int size) {
        // A size of zero gives an empty array. Entries start null.
        return new StoryModelRequest[size];
    }
}
