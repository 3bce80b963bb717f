/*
 * Request entry naming one promotion item by its id; PromotionRequestModel builds one of these for
 * each goods item.
 */
package com.linecorp.lineec.android.data.model.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;

import unnamed.PromotionItemRequestModelCreator;

public class PromotionItemRequestModel extends BaseModel implements Parcelable
{
    public static final Parcelable.Creator<PromotionItemRequestModel> CREATOR = new PromotionItemRequestModelCreator();

    @Key
    public long itemId = 0L;

    public PromotionItemRequestModel()
    {

    }

    public PromotionItemRequestModel(Parcel in)
    {
        this();
        // A single long in each direction: this reads exactly what writeToParcel writes, and
        // itemId stays 0 when it was never set.
        itemId = in.readLong();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(itemId);
    }
}
