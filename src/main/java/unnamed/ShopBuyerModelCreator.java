/*
 * Stateless; Android calls createFromParcel to unmarshal one ShopBuyerModel and newArray to
 * allocate a typed array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.shop.ShopBuyerModel;

/**
 * Parcel creator of ShopBuyerModel: rebuilds it through its Parcel constructor.
 */
public final class ShopBuyerModelCreator implements Parcelable.Creator<ShopBuyerModel> {

    @Override
    public final ShopBuyerModel createFromParcel(Parcel parcel) {
        return new ShopBuyerModel(parcel);
    }

    @Override
    public final ShopBuyerModel[] newArray(int size) {
        // The array's slots start null; a negative size throws NegativeArraySizeException.
        return new ShopBuyerModel[size];
    }
}
