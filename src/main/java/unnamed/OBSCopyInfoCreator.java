/*
 * Parcelable creator that rebuilds an OBSCopyInfo through its Parcel constructor; newArray returns
 * an all-null array of length i.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.obs.net.OBSCopyInfo;

public final class OBSCopyInfoCreator implements Parcelable.Creator<OBSCopyInfo> {
    @Override
    public final OBSCopyInfo createFromParcel(Parcel parcel) {
        return new OBSCopyInfo(parcel);
    }

    @Override
    public final OBSCopyInfo[] newArray(int i) {
        return new OBSCopyInfo[i];
    }
}
