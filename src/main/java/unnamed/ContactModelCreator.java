/*
 * Lets Android rebuild ContactModel objects, one at a time or as typed arrays, when they are read
 * back out of a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.contact.ContactModel;

/**
 * Parcel creator of ContactModel: rebuilds it through its Parcel constructor.
 */
public final class ContactModelCreator implements Parcelable.Creator<ContactModel> {

    @Override
    public final ContactModel createFromParcel(Parcel parcel) {
        return new ContactModel(parcel);
    }

    @Override
    public final ContactModel[] newArray(int size) {
        // Every slot of the new array starts as null until the caller fills it.
        return new ContactModel[size];
    }
}
