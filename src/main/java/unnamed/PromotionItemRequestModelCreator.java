/*
 * Android calls this Parcelable.Creator to unmarshal single PromotionItemRequestModel instances
 * and arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.promotion.PromotionItemRequestModel;

/**
 * Parcel creator of PromotionItemRequestModel: rebuilds it through its Parcel constructor.
 */
public final class PromotionItemRequestModelCreator implements Parcelable.Creator<PromotionItemRequestModel> {

    @Override
    public final PromotionItemRequestModel createFromParcel(Parcel parcel) {
        // All field reading happens in the request model's Parcel constructor.
        return new PromotionItemRequestModel(parcel);
    }

    @Override
    public final PromotionItemRequestModel[] newArray(int size) {
        // Returns an array of nulls of the requested size.
        return new PromotionItemRequestModel[size];
    }
}
