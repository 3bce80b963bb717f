/*
 * Stateless; Android calls createFromParcel for each unmarshalled ShopListModel and newArray for
 * typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.shop.ShopListModel;

/**
 * Parcel creator of ShopListModel: rebuilds it through its Parcel constructor.
 */
public final class ShopListModelCreator implements Parcelable.Creator<ShopListModel> {

    @Override
    public final ShopListModel createFromParcel(Parcel parcel) {
        // The constructor must read fields in the order they were written.
        return new ShopListModel(parcel);
    }

    @Override
    public final ShopListModel[] newArray(int size) {
        return new ShopListModel[size];
    }
}
