package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.obs.net.OBSUploader$ObjectInfo;

/**
 * Parcelable creator that rebuilds OBSUploader$ObjectInfo from a parcel. newArray returns an array
 * of nulls.
 */
public final class OBSObjectInfoCreator implements Parcelable.Creator<OBSUploader$ObjectInfo> {
    @Override
    public final OBSUploader$ObjectInfo createFromParcel(Parcel parcel) {
        return new OBSUploader$ObjectInfo(parcel);
    }

    @Override
    public final OBSUploader$ObjectInfo[] newArray(int size) {
        return new OBSUploader$ObjectInfo[size];
    }
}
