/*
 * Lets Android rebuild ChatImageItem objects from a Parcel and create typed arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.media.ChatImageItem;

/**
 * Parcel creator of ChatImageItem: rebuilds it through its Parcel constructor.
 */
public final class ChatImageItemCreator implements Parcelable.Creator<ChatImageItem> {

    @Override
    public final ChatImageItem createFromParcel(Parcel parcel) {
        // The item's Parcel constructor does the field reading.
        return new ChatImageItem(parcel);
    }

    @Override
    public final ChatImageItem[] newArray(int size) {
        return new ChatImageItem[size];
    }
}
