package com.linecorp.lineec.android.data.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of ShopReviewModel: rebuilds it through its Parcel constructor.
 */
public final class ShopReviewModelCreator implements Parcelable.Creator<ShopReviewModel> {

    @Override
    public final ShopReviewModel createFromParcel(Parcel parcel) {
        return new ShopReviewModel(parcel);
    }

    @Override
    public final ShopReviewModel[] newArray(int size) {
        return new ShopReviewModel[size];
    }
}
