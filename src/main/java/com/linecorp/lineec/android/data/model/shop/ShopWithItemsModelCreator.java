/*
 * Called by Parcel to unpack a ShopWithItemsModel. The model's Parcel constructor must read fields
 * in the order and types its writeToParcel writes them, or later fields come out shifted. newArray
 * returns size null slots.
 */
package com.linecorp.lineec.android.data.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of ShopWithItemsModel: rebuilds it through its Parcel constructor.
 */
public final class ShopWithItemsModelCreator implements Parcelable.Creator<ShopWithItemsModel> {

    @Override
    public final ShopWithItemsModel createFromParcel(Parcel parcel) {
        return new ShopWithItemsModel(parcel);
    }

    @Override
    public final ShopWithItemsModel[] newArray(int size) {
        return new ShopWithItemsModel[size];
    }
}
