/*
 * Extends the simple promotion with its goods items, a landing URL and a shop URL. These are
 * parsed from JSON, written to a Parcel after the base fields, and can be copied back into a
 * simple promotion by shallowCopyTo. The goods array goes through PromotionModelItemHandler, the
 * two URLs are read as text, and every other name goes to the base parsers.
 */
package com.linecorp.lineec.android.data.model.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.PromotionModelCreator;
import unnamed.PromotionModelItemHandler;

public class PromotionModel extends PromotionSimpleModel implements Parcelable, Serializable
{
    private static final long serialVersionUID = 5552623415775266707L;

    public static final Parcelable.Creator<PromotionModel> CREATOR = new PromotionModelCreator();

    @Key
    public ArrayList<GoodsModel> items = new ArrayList<GoodsModel>();
    @Key
    public String landingUrl = "";
    @Key
    public String shopUrl = "";

    public PromotionModel()
    {
        super();
    }

    public PromotionModel(Parcel parcel)
    {
        // The base class reads its own fields first. This matches writeToParcel, which calls super
        // before writing items, landingUrl and shopUrl, and both sides must keep this order.
        super(parcel);

        parcel.readTypedList(items, GoodsModel.CREATOR);
        landingUrl = parcel.readString();
        shopUrl = parcel.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);

        dest.writeTypedList(items);
        dest.writeString(landingUrl);
        dest.writeString(shopUrl);
    }

    /**
     * Assigns the base fields one by one, so any object-valued field ends up referenced by both
     * models; the goods items and URLs are not carried over, and a null target is ignored.
     */
    public void shallowCopyTo(PromotionSimpleModel promoSimple)
    {
        if (promoSimple != null)
        {
            promoSimple.created = this.created;
            promoSimple.id = this.id;
            promoSimple.reserved = this.reserved;
            promoSimple.receiverCount = this.receiverCount;
            promoSimple.shop = this.shop;
            promoSimple.title = this.title;
            promoSimple.text = this.text;
            promoSimple.updated = this.updated;
            promoSimple.completed = this.completed;
            promoSimple.unread = this.unread;
            promoSimple.type = this.type;
        }
    }

    @Override
    public boolean isEmpty()
    {
        // A promotion counts as empty when its id is 0, whatever its title or items.
        return (id == 0L);
    }

    @Override
    protected void parseObject(JsonParser jp, String currentName) throws JsonParseException, IOException
    {
        // Adds nothing of its own; nested objects are handled entirely by the base class.
        super.parseObject(jp, currentName);
    }

    @Override
    protected void parseArray(JsonParser jp, String currentName) throws JsonParseException, IOException
    {
        if (currentName.equals("items"))
        {
            // Hands the goods array to the handler together with this model and the parser.
            JacksonIterater.iterateArray(jp, new PromotionModelItemHandler(this, jp));
        }
        else
        {
            super.parseArray(jp, currentName);
        }
    }

    @Override
    protected void parseValue(JsonParser jp, String currentName) throws JsonParseException, IOException
    {
        if (currentName.equals("landingUrl"))
        {
            this.landingUrl = jp.getText();
        }
        else if (currentName.equals("shopUrl"))
        {
            this.shopUrl = jp.getText();
        }
        else
        {
            super.parseValue(jp, currentName);
        }
    }

    public static PromotionModel valueOf(JsonParser jp) throws JsonParseException, IOException
    {
        PromotionModel ret = new PromotionModel();
        ret.populate(jp);
        return ret;
    }
}
