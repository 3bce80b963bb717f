package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.news.NoteModel;

/**
 * Parcel creator of NoteModel: rebuilds it through its Parcel constructor.
 */
public final class NoteModelCreator implements Parcelable.Creator<NoteModel> {

    @Override
    public final NoteModel createFromParcel(Parcel parcel) {
        return new NoteModel(parcel);
    }

    @Override
    public final NoteModel[] newArray(int size) {
        return new NoteModel[size];
    }
}
