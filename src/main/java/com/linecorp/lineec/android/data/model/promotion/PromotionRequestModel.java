/*
 * Turns a PromotionModel into a request body holding the title, the text, a reduced media
 * reference and one item request per goods item. The body is passed between components as a
 * Parcelable. The Parcel constructor reads title, text, media and the item list in the order
 * writeToParcel writes them.
 */
package com.linecorp.lineec.android.data.model.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.media.MediaModelForRequest;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.PromotionRequestModelCreator;

public class PromotionRequestModel extends BaseModel implements Parcelable, Serializable
{
    private static final long serialVersionUID = 5552623415775266707L;

    public static final Parcelable.Creator<PromotionRequestModel> CREATOR = new PromotionRequestModelCreator();

    @Key
    public String title = "";
    @Key
    public String text = "";
    @Key
    public MediaModelForRequest mediaRequest = null;
    @Key
    public ArrayList<PromotionItemRequestModel> itemRequests = new ArrayList<PromotionItemRequestModel>();

    public PromotionRequestModel()
    {
    }

    public PromotionRequestModel(PromotionModel promotion)
    {
        this();

        // A null promotion leaves every field at its default: empty strings, no media and an empty
        // item list.
        if (promotion != null)
        {
            this.title = promotion.title;
            this.text = promotion.text;
            if (promotion.media != null)
            {
                // Takes only type, oid and placeholderColor from the promotion's media; without
                // media, mediaRequest stays null.
                this.mediaRequest = new MediaModelForRequest();
                this.mediaRequest.type = promotion.media.type;
                this.mediaRequest.oid = promotion.media.oid;
                this.mediaRequest.placeholderColor = promotion.media.placeholderColor;
            }

            if (promotion.items != null && !promotion.items.isEmpty())
            {
                // Replaces the default list with one holding only item ids; goods with ids 11 and
                // 12 become two requests with itemId 11 and 12.
                this.itemRequests = new ArrayList<PromotionItemRequestModel>();
                for (GoodsModel item : promotion.items)
                {
                    PromotionItemRequestModel itemRequest = new PromotionItemRequestModel();
                    itemRequest.itemId = item.id;
                    this.itemRequests.add(itemRequest);
                }
            }
        }
    }

    public PromotionRequestModel(Parcel parcel)
    {
        this();

        this.title = parcel.readString();
        this.text = parcel.readString();
        // writeValue and readValue record the kind of value, so a null mediaRequest comes back as
        // null after the round trip.
        this.mediaRequest = (MediaModelForRequest) parcel.readValue(MediaModelForRequest.class.getClassLoader());
        this.itemRequests = new ArrayList<PromotionItemRequestModel>();
        parcel.readTypedList(this.itemRequests, PromotionItemRequestModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeValue(this.mediaRequest);
        dest.writeTypedList(this.itemRequests);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

}
