/*
 * Called by Parcel to unpack a ShopReviewListModel. The model's Parcel constructor must read
 * fields in the order and types its writeToParcel writes them, or later fields come out shifted.
 * newArray returns size null slots.
 */
package com.linecorp.lineec.android.data.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of ShopReviewListModel: rebuilds it through its Parcel constructor.
 */
public final class ShopReviewListModelCreator implements Parcelable.Creator<ShopReviewListModel> {

    @Override
    public final ShopReviewListModel createFromParcel(Parcel parcel) {
        return new ShopReviewListModel(parcel);
    }

    @Override
    public final ShopReviewListModel[] newArray(int size) {
        return new ShopReviewListModel[size];
    }
}
