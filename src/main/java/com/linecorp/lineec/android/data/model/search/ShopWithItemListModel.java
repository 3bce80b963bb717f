/*
 * A shop record that also carries a list of that shop's goods, used as one element of the grouped
 * search results. It can be built from JSON, where the items array is parsed here and all other
 * keys go to ShopModel. It can also be restored from a Parcel or built by copying an existing
 * ShopModel.
 */
package com.linecorp.lineec.android.data.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.GoodsModelIterater;
import unnamed.ShopWithItemListModelCreator;

public class ShopWithItemListModel extends ShopModel implements Cloneable {
	
	private static final long serialVersionUID = 4186951061324720840L;

    /**
     * Kept non-null so readTypedList has a list to fill.
     */
    @Key
    public List<GoodsModel> items = new ArrayList<GoodsModel>();

	public ShopWithItemListModel() {
	}

	/**
	 * The parent's fields come first and the goods after, the same order that writeToParcel uses.
	 */
	public ShopWithItemListModel(Parcel in) {
		super(in);
        in.readTypedList(this.items, GoodsModel.CREATOR);
	}
	
	/**
	 * Copies the shop's fields by plain assignment, so any object-valued field is shared with the
	 * source shop rather than duplicated. The goods list starts empty.
	 */
	public ShopWithItemListModel(ShopModel shop){
		this();
		created = shop.created;
		updated = shop.updated;
		followingTime = shop.followingTime;
		id = shop.id;
		name = shop.name;
		coverImage = shop.coverImage;
		description = shop.description;
		master = shop.master;
		itemCountsPerCategory = shop.itemCountsPerCategory;
		email = shop.email;
		followerCount = shop.followerCount;
		itemCount = shop.itemCount;
		operatingHour = shop.operatingHour;
		phoneNumber = shop.phoneNumber;
		pi = shop.pi;
		profileImage = shop.profileImage;
		regularCustomerCount = shop.regularCustomerCount;
		reviewCount = shop.reviewCount;
		reviewPoint = shop.reviewPoint;
		totalVisitorCount = shop.totalVisitorCount;
		reviewWritable = shop.reviewWritable;
		storyCount = shop.storyCount;
		followed = shop.followed;
		grade = shop.grade;
		targetGrade = shop.targetGrade;
		favorite = shop.favorite;
		theme = shop.theme;
		majorCategory = shop.majorCategory;
		deletionReserved = shop.deletionReserved;
		attachments = shop.attachments;
		groups = shop.groups;
		status = shop.status;
	}

    @Override
	protected void parseArray(JsonParser jp, String name) throws JsonParseException, IOException{
        if(name.equals("items")){
        	// Each element of the items array is handled by GoodsModelIterater, which receives
        	// this model and the parser.
        	JacksonIterater.iterateArray(jp, new GoodsModelIterater(this, jp));
        }else{
        	super.parseArray(jp, name);
        }
    }

    public static ShopWithItemListModel valueOf(JsonParser jp)
            throws JsonParseException, IOException {
        ShopWithItemListModel instance = new ShopWithItemListModel();
        instance.populate(jp);
        return instance;
    }

    public static final Parcelable.Creator<ShopWithItemListModel> CREATOR = new ShopWithItemListModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	// Parent fields must be written before the goods so that the Parcel constructor reads them
    	// back in step.
    	super.writeToParcel(dest, flags);
        dest.writeTypedList(items);
    }
}
