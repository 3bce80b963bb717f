/*
 * Parcelable.Creator for PushBadgeModel; createFromParcel passes the parcel straight to the
 * model's Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.push.PushBadgeModel;

/**
 * Parcel creator of PushBadgeModel: rebuilds it through its Parcel constructor.
 */
public final class PushBadgeModelCreator implements Parcelable.Creator<PushBadgeModel> {

    @Override
    public final PushBadgeModel createFromParcel(Parcel parcel) {
        return new PushBadgeModel(parcel);
    }

    @Override
    public final PushBadgeModel[] newArray(int size) {
        // The array's entries start null for the caller to fill.
        return new PushBadgeModel[size];
    }
}
