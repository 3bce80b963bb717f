/*
 * Parcelable.Creator for PromotionSimpleModel, used when unmarshalling: createFromParcel hands the
 * parcel to the model's own constructor to read.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.promotion.PromotionSimpleModel;

/**
 * Parcel creator of PromotionSimpleModel: rebuilds it through its Parcel constructor.
 */
public final class PromotionSimpleModelCreator implements Parcelable.Creator<PromotionSimpleModel> {

    @Override
    public final PromotionSimpleModel createFromParcel(Parcel parcel) {
        return new PromotionSimpleModel(parcel);
    }

    @Override
    public final PromotionSimpleModel[] newArray(int size) {
        // Entries start null, and a size of zero gives an empty array.
        return new PromotionSimpleModel[size];
    }
}
