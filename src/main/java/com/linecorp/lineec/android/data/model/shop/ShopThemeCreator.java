package com.linecorp.lineec.android.data.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of ShopTheme: rebuilds it through its Parcel constructor.
 */
public final class ShopThemeCreator implements Parcelable.Creator<ShopTheme> {

    @Override
    public final ShopTheme createFromParcel(Parcel parcel) {
        return new ShopTheme(parcel);
    }

    @Override
    public final ShopTheme[] newArray(int size) {
        return new ShopTheme[size];
    }
}
