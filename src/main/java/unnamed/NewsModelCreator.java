package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.news.NewsModel;

/**
 * Parcel creator of NewsModel: rebuilds it through its Parcel constructor.
 */
public final class NewsModelCreator implements Parcelable.Creator<NewsModel> {

    @Override
    public final NewsModel createFromParcel(Parcel parcel) {
        return new NewsModel(parcel);
    }

    @Override
    public final NewsModel[] newArray(int size) {
        return new NewsModel[size];
    }
}
