/*
 * Parcelable.Creator that rebuilds BankAccountModel objects by handing the Parcel to the model's
 * Parcel constructor, which does all the reading.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.chat.extra.BankAccountModel;

public final class BankAccountModelCreator
    implements Parcelable.Creator
{

    public BankAccountModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new BankAccountModel(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // The typed array starts with every slot null.
        return new BankAccountModel[size];
    }
}
