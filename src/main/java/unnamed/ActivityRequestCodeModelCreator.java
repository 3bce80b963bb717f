/*
 * Lets Android rebuild ActivityRequestCodeModel objects from a Parcel and make typed arrays of
 * them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.goods.ActivityRequestCodeModel;

/**
 * Parcel creator of ActivityRequestCodeModel: rebuilds it through its Parcel constructor.
 */
public final class ActivityRequestCodeModelCreator implements Parcelable.Creator<ActivityRequestCodeModel> {

    @Override
    public final ActivityRequestCodeModel createFromParcel(Parcel parcel) {
        // The model's Parcel constructor reads every field itself.
        return new ActivityRequestCodeModel(parcel);
    }

    @Override
    public final ActivityRequestCodeModel[] newArray(int size) {
        return new ActivityRequestCodeModel[size];
    }
}
