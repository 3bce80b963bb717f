/*
 * Extends ShopModel with a GoodsListModel of the shop's items. The JSON object "items" is parsed
 * here and every other key goes to ShopModel. In a Parcel the superclass fields come first and
 * items last, so both the constructor and writeToParcel handle super before items. A plain
 * ShopModel can be lifted with the copy constructor, and clone builds a copy through the
 * deepCopyTo chain.
 */
package com.linecorp.lineec.android.data.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.goods.GoodsListModel;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public class ShopWithItemsModel extends ShopModel implements Cloneable {

    private static final long serialVersionUID = 3542309535186629966L;

    public static final Parcelable.Creator<ShopWithItemsModel> CREATOR = new ShopWithItemsModelCreator();

    @Key
    public GoodsListModel items;

    public ShopWithItemsModel() {
        super();
        items = new GoodsListModel();
    }

    public ShopWithItemsModel(Parcel in) {
        super(in);
        // Must follow super(in), because writeToParcel writes items after all the superclass
        // fields.
        items = (GoodsListModel) in.readValue(GoodsListModel.class.getClassLoader());
    }

    /**
     * Copies the listed fields by reference, so object-valued fields such as theme are shared with
     * the source, while items stays the empty list created by this().
     */
    public ShopWithItemsModel(final ShopModel model) {
        this();
        created = model.created;
        updated = model.updated;
        followingTime = model.followingTime;
        id = model.id;
        name = model.name;
        coverImage = model.coverImage;
        description = model.description;
        master = model.master;
        itemCountsPerCategory = model.itemCountsPerCategory;
        email = model.email;
        followerCount = model.followerCount;
        itemCount = model.itemCount;
        operatingHour = model.operatingHour;
        phoneNumber = model.phoneNumber;
        pi = model.pi;
        profileImage = model.profileImage;
        regularCustomerCount = model.regularCustomerCount;
        reviewCount = model.reviewCount;
        reviewPoint = model.reviewPoint;
        totalVisitorCount = model.totalVisitorCount;
        reviewWritable = model.reviewWritable;
        storyCount = model.storyCount;
        followed = model.followed;
        grade = model.grade;
        targetGrade = model.targetGrade;
        favorite = model.favorite;
        theme = model.theme;
        majorCategory = model.majorCategory;
        deletionReserved = model.deletionReserved;
        attachments = model.attachments;
        groups = model.groups;
        status = model.status;
    }

    @Override
    protected void parseObject(JsonParser jParser, String key) throws JsonParseException, IOException {
        if (key.equals("items")) {
            items = GoodsListModel.valueOf(jParser);
        } else {
            super.parseObject(jParser, key);
        }
    }

    /**
     * Begins from an empty instance and lets populate fill both ShopModel fields and items.
     */
    public static ShopWithItemsModel valueOf(JsonParser jParser) throws JsonParseException, IOException {
        ShopWithItemsModel model = new ShopWithItemsModel();
        model.populate(jParser);
        return model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields first, matching the read order in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeValue(items);
    }

    @Override
    protected void deepCopyTo(ShopModel dest) {
        super.deepCopyTo(dest);

        // The type check lets a plain ShopModel destination still receive the base fields; only a
        // ShopWithItemsModel gets a clone of items.
        if (dest instanceof ShopWithItemsModel) {
            ((ShopWithItemsModel) dest).items = items.clone();
        }
    }

    @Override
    public ShopWithItemsModel clone() {
        // A fresh instance is created, then deepCopyTo fills it through the superclass and this
        // override.
        ShopWithItemsModel shop = new ShopWithItemsModel();
        deepCopyTo(shop);
        return shop;
    }
}
