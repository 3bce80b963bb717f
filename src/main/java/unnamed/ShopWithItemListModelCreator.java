/*
 * Android Parcelable creator that turns a Parcel back into a ShopWithItemListModel and sizes typed
 * arrays of it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.search.ShopWithItemListModel;

/**
 * Parcel creator of ShopWithItemListModel: rebuilds it through its Parcel constructor.
 */
public final class ShopWithItemListModelCreator implements Parcelable.Creator<ShopWithItemListModel> {

    @Override
    public final ShopWithItemListModel createFromParcel(Parcel parcel) {
        // Reading is left to the model's Parcel constructor, which must read in the model's write
        // order.
        return new ShopWithItemListModel(parcel);
    }

    @Override
    public final ShopWithItemListModel[] newArray(int size) {
        // Entries start null.
        return new ShopWithItemListModel[size];
    }
}
