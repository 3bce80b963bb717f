/*
 * Holds no state: Android calls createFromParcel to unmarshal one model and newArray when it needs
 * a typed array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.search.SearchUnifiedGoodsListModel;

/**
 * Parcel creator of SearchUnifiedGoodsListModel: rebuilds it through its Parcel constructor.
 */
public final class SearchUnifiedGoodsListModelCreator implements Parcelable.Creator<SearchUnifiedGoodsListModel> {

    @Override
    public final SearchUnifiedGoodsListModel createFromParcel(Parcel parcel) {
        // The Parcel constructor must read fields in the same order they were written.
        return new SearchUnifiedGoodsListModel(parcel);
    }

    @Override
    public final SearchUnifiedGoodsListModel[] newArray(int size) {
        return new SearchUnifiedGoodsListModel[size];
    }
}
