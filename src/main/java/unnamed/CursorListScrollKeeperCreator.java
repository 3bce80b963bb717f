/*
 * Parcelable creator that restores a CursorListScrollKeeper by passing the Parcel to its
 * constructor; newArray returns an all-null array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.helper.CursorListScrollKeeper;

public final class CursorListScrollKeeperCreator implements Parcelable.Creator<CursorListScrollKeeper> {
    @Override
    public final CursorListScrollKeeper createFromParcel(Parcel parcel) {
        return new CursorListScrollKeeper(parcel);
    }

    @Override
    public final CursorListScrollKeeper[] newArray(int size) {
        return new CursorListScrollKeeper[size];
    }
}
