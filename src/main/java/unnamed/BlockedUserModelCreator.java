/*
 * Parcelable.Creator that recreates BlockedUserModel instances through the model's Parcel
 * constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.block.BlockedUserModel;

public final class BlockedUserModelCreator
    implements Parcelable.Creator
{

    public BlockedUserModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new BlockedUserModel(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // Returns a BlockedUserModel array of the requested length with every slot null.
        return new BlockedUserModel[size];
    }
}
