/*
 * Parcelable.Creator for UserProfileOBSUploadRequest. createFromParcel delegates to the class's
 * Parcel constructor, and newArray allocates a typed array of the given size with every element
 * null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.obs.net.UserProfileOBSUploadRequest;

public final class UserProfileOBSUploadRequestCreator implements Parcelable.Creator<UserProfileOBSUploadRequest> {
    @Override
    public final UserProfileOBSUploadRequest createFromParcel(final Parcel source) {
        return new UserProfileOBSUploadRequest(source);
    }

    @Override
    public final UserProfileOBSUploadRequest[] newArray(final int size) {
        return new UserProfileOBSUploadRequest[size];
    }
}
