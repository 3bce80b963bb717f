/*
 * Lets the Android Parcelable system rebuild a ShapeCropSaveInstance from a Parcel through its
 * Parcel constructor and create arrays of the type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import jp.quatenex.gallery.android.crop.ShapeCropSaveInstance;

public final class ShapeCropSaveInstanceCreator implements Parcelable.Creator<ShapeCropSaveInstance> {
	@Override
	public final ShapeCropSaveInstance createFromParcel(final Parcel source) {
		return new ShapeCropSaveInstance(source);
	}

	@Override
	public final ShapeCropSaveInstance[] newArray(final int size) {
		return new ShapeCropSaveInstance[size];
	}
}
