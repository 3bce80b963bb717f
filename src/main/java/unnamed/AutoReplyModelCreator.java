/*
 * Parcelable creator that rebuilds an AutoReplyModel from a Parcel and allocates typed
 * AutoReplyModel arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.AutoReplyModel;

public final class AutoReplyModelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new AutoReplyModel[size];
    }
    @Override
    public final Object createFromParcel(Parcel in) {
        return new AutoReplyModel(in);
    }
}
