/*
 * Parcelable.Creator for PromotionModel whose createFromParcel leaves the field order entirely to
 * PromotionModel's Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.promotion.PromotionModel;

/**
 * Parcel creator of PromotionModel: rebuilds it through its Parcel constructor.
 */
public final class PromotionModelCreator implements Parcelable.Creator<PromotionModel> {

    @Override
    public final PromotionModel createFromParcel(Parcel parcel) {
        return new PromotionModel(parcel);
    }

    @Override
    public final PromotionModel[] newArray(int size) {
        // Returns a typed array of nulls, sized for the caller to fill.
        return new PromotionModel[size];
    }
}
