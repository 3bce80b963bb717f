/*
 * Called by Parcel to unpack a ShopWithItemsRequestModel. Its Parcel constructor must read fields
 * in the same order and types that its writeToParcel writes them, or later fields come out
 * shifted. newArray returns size null slots.
 */
package com.linecorp.lineec.android.data.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of ShopWithItemsRequestModel: rebuilds it through its Parcel constructor.
 */
public final class ShopWithItemsRequestModelCreator implements Parcelable.Creator<ShopWithItemsRequestModel> {

    @Override
    public final ShopWithItemsRequestModel createFromParcel(Parcel parcel) {
        return new ShopWithItemsRequestModel(parcel);
    }

    @Override
    public final ShopWithItemsRequestModel[] newArray(int size) {
        return new ShopWithItemsRequestModel[size];
    }
}
