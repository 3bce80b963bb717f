package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.media.ChatImageSet;

/**
 * Parcel creator of ChatImageSet: rebuilds it through its Parcel constructor.
 */
public final class ChatImageSetCreator implements Parcelable.Creator<ChatImageSet> {

    @Override
    public final ChatImageSet createFromParcel(Parcel parcel) {
        return new ChatImageSet(parcel);
    }

    @Override
    public final ChatImageSet[] newArray(int size) {
        return new ChatImageSet[size];
    }
}
