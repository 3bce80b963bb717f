/*
 * Parcelable.Creator that unmarshals PromotionListModel: createFromParcel leaves all field reading
 * to the model's Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.promotion.PromotionListModel;

/**
 * Parcel creator of PromotionListModel: rebuilds it through its Parcel constructor.
 */
public final class PromotionListModelCreator implements Parcelable.Creator<PromotionListModel> {

    @Override
    public final PromotionListModel createFromParcel(Parcel parcel) {
        return new PromotionListModel(parcel);
    }

    @Override
    public final PromotionListModel[] newArray(int size) {
        // Every slot starts null, and the caller fills them.
        return new PromotionListModel[size];
    }
}
