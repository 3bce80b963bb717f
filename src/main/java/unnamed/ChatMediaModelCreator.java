/*
 * Lets Android rebuild ChatMediaModel objects from a Parcel and create typed arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.media.ChatMediaModel;

/**
 * Parcel creator of ChatMediaModel: rebuilds it through its Parcel constructor.
 */
public final class ChatMediaModelCreator implements Parcelable.Creator<ChatMediaModel> {

    @Override
    public final ChatMediaModel createFromParcel(Parcel parcel) {
        // The model's Parcel constructor does the field reading.
        return new ChatMediaModel(parcel);
    }

    @Override
    public final ChatMediaModel[] newArray(int size) {
        return new ChatMediaModel[size];
    }
}
