package com.linecorp.lineec.android.data.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of StoryListModel: rebuilds it through its Parcel constructor.
 */
public final class StoryListModelCreator implements Parcelable.Creator<StoryListModel> {

    @Override
    public final StoryListModel createFromParcel(Parcel parcel) {
        return new StoryListModel(parcel);
    }

    @Override
    public final StoryListModel[] newArray(int size) {
        return new StoryListModel[size];
    }
}
