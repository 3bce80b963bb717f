/*
 * Parcelable.Creator for PromotionRequestModel; createFromParcel only delegates to the model's
 * Parcel constructor, which does all the reading.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.promotion.PromotionRequestModel;

/**
 * Parcel creator of PromotionRequestModel: rebuilds it through its Parcel constructor.
 */
public final class PromotionRequestModelCreator implements Parcelable.Creator<PromotionRequestModel> {

    @Override
    public final PromotionRequestModel createFromParcel(Parcel parcel) {
        return new PromotionRequestModel(parcel);
    }

    @Override
    public final PromotionRequestModel[] newArray(int size) {
        // newArray makes a typed array of the given size with every entry null.
        return new PromotionRequestModel[size];
    }
}
