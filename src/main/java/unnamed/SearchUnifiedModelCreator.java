/*
 * Stateless; Android uses createFromParcel for each unmarshalled SearchUnifiedModel and newArray
 * for typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.search.SearchUnifiedModel;

/**
 * Parcel creator of SearchUnifiedModel: rebuilds it through its Parcel constructor.
 */
public final class SearchUnifiedModelCreator implements Parcelable.Creator<SearchUnifiedModel> {

    @Override
    public final SearchUnifiedModel createFromParcel(Parcel parcel) {
        return new SearchUnifiedModel(parcel);
    }

    @Override
    public final SearchUnifiedModel[] newArray(int size) {
        // Returns an array of size null slots; a negative size throws NegativeArraySizeException.
        return new SearchUnifiedModel[size];
    }
}
