/*
 * Called by Parcel to unpack a ShopWithStoryModel. The model's Parcel constructor must read fields
 * in the order and types its writeToParcel writes them, or later fields come out shifted. newArray
 * returns size null slots.
 */
package com.linecorp.lineec.android.data.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of ShopWithStoryModel: rebuilds it through its Parcel constructor.
 */
public final class ShopWithStoryModelCreator implements Parcelable.Creator<ShopWithStoryModel> {

    @Override
    public final ShopWithStoryModel createFromParcel(Parcel parcel) {
        return new ShopWithStoryModel(parcel);
    }

    @Override
    public final ShopWithStoryModel[] newArray(int size) {
        return new ShopWithStoryModel[size];
    }
}
