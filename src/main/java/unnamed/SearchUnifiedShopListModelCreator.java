/*
 * Stateless creator: createFromParcel unmarshals one shop-list search result, and newArray
 * allocates typed arrays for the framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.search.SearchUnifiedShopListModel;

/**
 * Parcel creator of SearchUnifiedShopListModel: rebuilds it through its Parcel constructor.
 */
public final class SearchUnifiedShopListModelCreator implements Parcelable.Creator<SearchUnifiedShopListModel> {

    @Override
    public final SearchUnifiedShopListModel createFromParcel(Parcel parcel) {
        // Reading is left to the constructor, which must consume fields in the order they were
        // written.
        return new SearchUnifiedShopListModel(parcel);
    }

    @Override
    public final SearchUnifiedShopListModel[] newArray(int size) {
        return new SearchUnifiedShopListModel[size];
    }
}
