/*
 * Parcelable.Creator for PromotionTimeModel; createFromParcel hands the parcel to the model's
 * Parcel constructor, which does the reading.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.promotion.PromotionTimeModel;

/**
 * Parcel creator of PromotionTimeModel: rebuilds it through its Parcel constructor.
 */
public final class PromotionTimeModelCreator implements Parcelable.Creator<PromotionTimeModel> {

    @Override
    public final PromotionTimeModel createFromParcel(Parcel parcel) {
        return new PromotionTimeModel(parcel);
    }

    @Override
    public final PromotionTimeModel[] newArray(int size) {
        // Entries start null until the caller fills them.
        return new PromotionTimeModel[size];
    }
}
