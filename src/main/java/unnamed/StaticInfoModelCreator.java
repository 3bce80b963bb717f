/*
 * Parcelable creator that rebuilds static-info models through their Parcel constructor. newArray
 * returns an array of the requested size whose slots are all null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.framework.account.StaticInfoHolder$StaticInfoModel;

public final class StaticInfoModelCreator implements Parcelable.Creator<StaticInfoHolder$StaticInfoModel> {
    public StaticInfoModelCreator() {
        super();
    }
    
    public final StaticInfoHolder$StaticInfoModel createFromParcel(Parcel parcel) {
        return new StaticInfoHolder$StaticInfoModel(parcel);
    }
    
    public final StaticInfoHolder$StaticInfoModel[] newArray(int size) {
        return new StaticInfoHolder$StaticInfoModel[size];
    }
    
}
