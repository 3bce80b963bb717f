/*
 * Extends GoodsModel with related goods by category and by shop, the users who picked the item,
 * and its comments, for parcelling and JSON streaming. The copy constructors start from empty
 * lists and then let shallowCopyTo copy the item's values into this instance; the shop variant
 * sets shop afterward. JSON parsing sends "comments" to CommentListModel.valueOf and the three
 * arrays to their adder classes, leaving every other name to GoodsModel. The parcel layout appends
 * the four collections and commentCount after whatever GoodsModel writes, so the super call must
 * stay first on both sides.
 */
package com.linecorp.lineec.android.data.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.user.UserModel;

import java.io.IOException;
import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.GoodsEndCategoryItemAdder;
import unnamed.GoodsEndModelCreator;
import unnamed.GoodsEndPickUserAdder;
import unnamed.GoodsEndShopItemAdder;

public class GoodsEndModel extends GoodsModel implements Parcelable {
    public static Parcelable.Creator<GoodsEndModel> CREATOR = new GoodsEndModelCreator();

    @Key
    public ArrayList<GoodsSimpleModel> categoryItems;
    
    @Key
    public ArrayList<GoodsSimpleModel> shopItems;
    
    @Key
    public ArrayList<UserModel> pickUsers;

    @Key
    public CommentListModel comments;

    public GoodsEndModel() {        
        this.categoryItems = new ArrayList<GoodsSimpleModel>();
        this.shopItems = new ArrayList<GoodsSimpleModel>();
        this.pickUsers = new ArrayList<UserModel>();
        this.comments = new CommentListModel();
        // commentCount is not declared in this class; it is reset here alongside the empty comment
        // list.
        this.commentCount = 0;
    }
    
    public GoodsEndModel(GoodsSimpleModel item) {
        this();
        
        // Runs after this(), so values copied from item replace the defaults set there.
        item.shallowCopyTo(this);        
    }

    public GoodsEndModel(GoodsModel item) {
        this();
        
        item.shallowCopyTo(this);
    }
    
    public GoodsEndModel(ShopModel shop, GoodsModel item) {
        this(item);
        
        // Set after the copy, so the given shop replaces any shop copied from item.
        this.shop = shop;        
    }
    
    public GoodsEndModel(Parcel in) {
        // GoodsModel reads its part of the parcel first. The fields below must follow in the same
        // order writeToParcel writes them after super.writeToParcel.
        super(in);
        
        this.categoryItems = new ArrayList<GoodsSimpleModel>();
        in.readTypedList(this.categoryItems, GoodsSimpleModel.CREATOR);
        this.shopItems = new ArrayList<GoodsSimpleModel>();
        in.readTypedList(this.shopItems, GoodsSimpleModel.CREATOR);
        this.pickUsers = new ArrayList<UserModel>();
        in.readTypedList(this.pickUsers, UserModel.CREATOR);
        // Read through readValue because writeValue stored the list with its type, so a null
        // comments field round-trips.
        this.comments = CommentListModel.class.cast(in.readValue(CommentListModel.class.getClassLoader()));
        // commentCount is read last because writeToParcel writes it last, after the comments.
        this.commentCount = in.readInt();
    } 

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        
        dest.writeTypedList(categoryItems);
        dest.writeTypedList(shopItems);
        dest.writeTypedList(pickUsers);
        dest.writeValue(comments);
        dest.writeInt(commentCount);
    }

    @Override
    protected void parseObject(JsonParser jp, String fieldName) throws JsonParseException, IOException {
        if (fieldName.equals("comments")) {
            this.comments = CommentListModel.valueOf(jp);
        } else {
            super.parseObject(jp, fieldName);
        }
    }
    
    @Override
    protected void parseArray(JsonParser jp, String fieldName) throws JsonParseException, IOException {
        if (fieldName.equals("categoryItems")) {
            // Each array is filled element by element by its adder, which receives this model and
            // the parser.
            JacksonIterater.iterateArray(jp, new GoodsEndCategoryItemAdder(this, jp));
        } else if (fieldName.equals("shopItems")) {
            JacksonIterater.iterateArray(jp, new GoodsEndShopItemAdder(this, jp));
        } else if (fieldName.equals("pickUsers")) {
            JacksonIterater.iterateArray(jp, new GoodsEndPickUserAdder(this, jp));
        } else {
            super.parseArray(jp, fieldName);
        }
    }

    public static GoodsEndModel valueOf(JsonParser jp) throws JsonParseException, IOException {
        GoodsEndModel goodsEndModel = new GoodsEndModel();
        goodsEndModel.populate(jp);
        return goodsEndModel;
    }
}
