/*
 * Android calls this Parcelable.Creator to unmarshal single PromotionEnabledModel instances and
 * arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.promotion.PromotionEnabledModel;

/**
 * Parcel creator of PromotionEnabledModel: rebuilds it through its Parcel constructor.
 */
public final class PromotionEnabledModelCreator implements Parcelable.Creator<PromotionEnabledModel> {

    @Override
    public final PromotionEnabledModel createFromParcel(Parcel parcel) {
        // All field reading happens in the model's Parcel constructor.
        return new PromotionEnabledModel(parcel);
    }

    @Override
    public final PromotionEnabledModel[] newArray(int size) {
        // Returns an array of nulls of the requested size.
        return new PromotionEnabledModel[size];
    }
}
