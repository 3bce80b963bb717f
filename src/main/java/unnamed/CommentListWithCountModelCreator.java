/*
 * Lets Android rebuild CommentListWithCountModel objects from a Parcel and create typed arrays of
 * them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.goods.CommentListWithCountModel;

/**
 * Parcel creator of CommentListWithCountModel: rebuilds it through its Parcel constructor.
 */
public final class CommentListWithCountModelCreator implements Parcelable.Creator<CommentListWithCountModel> {

    @Override
    public final CommentListWithCountModel createFromParcel(Parcel parcel) {
        // The model's Parcel constructor reads every field.
        return new CommentListWithCountModel(parcel);
    }

    @Override
    public final CommentListWithCountModel[] newArray(int size) {
        // The array's elements start as null.
        return new CommentListWithCountModel[size];
    }
}
