/*
 * Parcelable creator that rebuilds an OBSRequest through its Parcel constructor; newArray returns
 * an all-null array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.obs.net.OBSRequest;

public final class OBSRequestCreator implements Parcelable.Creator<OBSRequest> {
    @Override
    public final OBSRequest createFromParcel(Parcel parcel) {
        return new OBSRequest(parcel);
    }

    @Override
    public final OBSRequest[] newArray(int size) {
        return new OBSRequest[size];
    }
}
