/*
 * Lets Android rebuild CommentListModel objects from a Parcel and create typed arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.goods.CommentListModel;

/**
 * Parcel creator of CommentListModel: rebuilds it through its Parcel constructor.
 */
public final class CommentListModelCreator implements Parcelable.Creator<CommentListModel> {

    @Override
    public final CommentListModel createFromParcel(Parcel parcel) {
        // The model's Parcel constructor does the field reading.
        return new CommentListModel(parcel);
    }

    @Override
    public final CommentListModel[] newArray(int size) {
        return new CommentListModel[size];
    }
}
