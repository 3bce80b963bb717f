/*
 * Parcelable creator that rebuilds PointF instances by reading their fields from a Parcel, and
 * creates typed PointF arrays for the Parcelable machinery.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import jp.quatenex.gallery.android.deco.graphics.PointF;

public final class PointFCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        PointF pointF = new PointF();
        pointF.readFromParcel(parcel);
        return pointF;
    }

    @Override
    public final Object[] newArray(int size) {
        return new PointF[size];
    }
}
