/*
 * Parcelable creator that rebuilds a ReportModel from a Parcel and allocates typed ReportModel
 * arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.ReportModel;

public final class ReportModelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new ReportModel[size];
    }
    @Override
    public final Object createFromParcel(Parcel in) {
        return new ReportModel(in);
    }
}
