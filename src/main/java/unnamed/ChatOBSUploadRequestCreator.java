/*
 * Parcelable creator that rebuilds a ChatOBSUploadRequest through its Parcel constructor; newArray
 * returns an all-null array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.obs.net.ChatOBSUploadRequest;

public final class ChatOBSUploadRequestCreator implements Parcelable.Creator<ChatOBSUploadRequest> {
    @Override
    public final ChatOBSUploadRequest createFromParcel(Parcel parcel) {
        return new ChatOBSUploadRequest(parcel);
    }

    @Override
    public final ChatOBSUploadRequest[] newArray(int size) {
        return new ChatOBSUploadRequest[size];
    }
}
