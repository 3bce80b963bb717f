/*
 * Represents one ordered line: an item, quantity, memo and total price, built from JSON, a Parcel,
 * a goods item or another instance. Parcel order is id, item, memo, quantity, totalPrice in both
 * directions, with the item written as a generic value. The copy constructor and clone share the
 * source's GoodsModel instance, and equality looks only at id.
 */
package com.linecorp.lineec.android.data.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.OrderGoodsModelCreator;

public class OrderGoodsModel extends BaseJacksonModel implements Parcelable, Cloneable {
    
    public static final Parcelable.Creator<OrderGoodsModel> CREATOR = new OrderGoodsModelCreator();

    @Key
    public long id;
    
    @Key 
    public GoodsModel item;
    
    @Key
    public String memo;
    
    @Key
    public long quantity;
    
    @Key
    public double totalPrice;
    
    public OrderGoodsModel() {
        super();
        
        id = 0;
        // A non-null default item, so callers reading item fields on an unparsed model don't hit
        // null.
        item = new GoodsModel();
        memo = "";
        quantity = 0;
        totalPrice = 0;
    }

    public OrderGoodsModel(final Parcel parcel) {
        super();
        
        id = parcel.readLong();
        // readValue returns Object, so the cast restores the type; the GoodsModel class loader is
        // passed so the unparceled object can be resolved.
        item = GoodsModel.class.cast(parcel.readValue(GoodsModel.class.getClassLoader()));
        memo = parcel.readString();
        quantity = parcel.readLong();
        totalPrice = parcel.readDouble();
    }
    
    public OrderGoodsModel(final OrderGoodsModel source) {
        super();
        
        id = source.id;
        // Only the reference is copied, so the copy and the source point to one GoodsModel and
        // changes to it show in both.
        item = source.item;
        memo = source.memo;
        quantity = source.quantity;
        totalPrice = source.totalPrice;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeLong(id);
        parcel.writeValue(item);
        parcel.writeString(memo);
        parcel.writeLong(quantity);
        parcel.writeDouble(totalPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The fresh model starts at quantity 0, so the increment gives 1: a new line for one unit of
     * the given item, with id still 0.
     */
    public static OrderGoodsModel newOrderGoodsModel(final GoodsModel item) {
        OrderGoodsModel model = new OrderGoodsModel();
        model.item = item;
        model.quantity++;

        return model;
    }

    @Override
    public OrderGoodsModel clone() throws CloneNotSupportedException {
        // Never throws; delegates to the copy constructor rather than Object.clone.
        return new OrderGoodsModel(this);
    }
    
    @Override
    public boolean equals(final Object o) {
        // Two lines are equal when their ids match, whatever their items or quantities; two
        // unsaved lines that both have id 0 compare equal.
        return (o instanceof OrderGoodsModel) && ((OrderGoodsModel) o).id == id;
    }

    @Override
    protected void parseObject(final JsonParser parser, final String fieldName) throws JsonParseException, IOException {
        if (fieldName.equals("item")) {
            // A nested "item" object is parsed into a new GoodsModel, replacing the default.
            item = GoodsModel.valueOf(parser);
        } else {
            super.parseObject(parser, fieldName);
        }
    }

    @Override
    protected void parseValue(final JsonParser parser, final String fieldName) throws JsonParseException, IOException {
        if (fieldName.equals("id")) {
            id = NumericUtils.valueOfLong(parser.getText());
        } else if (fieldName.equals("memo")) {
            memo = parser.getText();
        } else if (fieldName.equals("quantity")) {
            // quantity and totalPrice come from the token text through NumericUtils, like id.
            quantity = NumericUtils.valueOfLong(parser.getText());
        } else if (fieldName.equals("totalPrice")) {
            totalPrice = NumericUtils.valueOfDouble(parser.getText());
        } else {
            super.parseValue(parser, fieldName);
        }
    }
    
    /**
     * Starts from the defaults, including a non-null item, and populates from the parser.
     */
    public static OrderGoodsModel valueOf(final JsonParser parser) throws JsonParseException, IOException {
        OrderGoodsModel c = new OrderGoodsModel();
        c.populate(parser);
        
        return c;
    }
}
