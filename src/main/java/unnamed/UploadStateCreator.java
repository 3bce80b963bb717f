/*
 * Parcelable creator that rebuilds upload states from a parcel and makes arrays to hold them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.upload.UploadState;

public final class UploadStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new UploadState(parcel);
    }

    @Override
    public final Object[] newArray(final int size) {
        // Returns an array of the given size whose slots are all null.
        return new UploadState[size];
    }
}
