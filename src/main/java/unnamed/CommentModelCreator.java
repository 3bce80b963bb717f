package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.goods.CommentModel;

/**
 * Parcel creator of CommentModel: rebuilds it through its Parcel constructor.
 */
public final class CommentModelCreator implements Parcelable.Creator<CommentModel> {

    @Override
    public final CommentModel createFromParcel(Parcel parcel) {
        return new CommentModel(parcel);
    }

    @Override
    public final CommentModel[] newArray(int size) {
        return new CommentModel[size];
    }
}
