/*
 * The Parcelable creator for MediaModelForRegister. createFromParcel delegates everything to the
 * model's Parcel constructor, which reads the fields in their written order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;

/**
 * Parcel creator of MediaModelForRegister: rebuilds it through its Parcel constructor.
 */
public final class MediaModelForRegisterCreator implements Parcelable.Creator<MediaModelForRegister> {

    @Override
    public final MediaModelForRegister createFromParcel(Parcel parcel) {
        return new MediaModelForRegister(parcel);
    }

    @Override
    public final MediaModelForRegister[] newArray(int size) {
        // Returns an array of the given length containing only nulls.
        return new MediaModelForRegister[size];
    }
}
