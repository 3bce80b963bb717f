package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.shop.StoryModel;

/**
 * Parcel creator of StoryModel: rebuilds it through its Parcel constructor.
 */
public final class StoryModelCreator implements Parcelable.Creator<StoryModel> {

    @Override
    public final StoryModel createFromParcel(Parcel parcel) {
        return new StoryModel(parcel);
    }

    @Override
    public final StoryModel[] newArray(int size) {
        return new StoryModel[size];
    }
}
