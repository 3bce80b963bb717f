package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.shop.ShopModel;

/**
 * Parcel creator of ShopModel: rebuilds it through its Parcel constructor.
 */
public final class ShopModelCreator implements Parcelable.Creator<ShopModel> {

    @Override
    public final ShopModel createFromParcel(Parcel parcel) {
        return new ShopModel(parcel);
    }

    @Override
    public final ShopModel[] newArray(int size) {
        return new ShopModel[size];
    }
}
