/*
 * Parcelable.Creator for BlockedShopModel; createFromParcel leaves all reading to the model's
 * Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.block.BlockedShopModel;

public final class BlockedShopModelCreator
    implements Parcelable.Creator
{

    public BlockedShopModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new BlockedShopModel(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // A size of 0 yields an empty array; otherwise every slot starts null.
        return new BlockedShopModel[size];
    }
}
