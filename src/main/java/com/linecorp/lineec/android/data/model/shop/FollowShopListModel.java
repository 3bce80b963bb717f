/*
 * Pairs two shop lists, favourite shops and followed shops, filled from JSON through parseObject
 * or restored from a Parcel. Both lists are written and read in the same order, favourites first.
 */
package com.linecorp.lineec.android.data.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;
import java.io.Serializable;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.FollowShopListModelCreator;

public class FollowShopListModel extends BaseJacksonModel implements Parcelable, Serializable {

    private static final long serialVersionUID = -5756458621290676021L;

    /**
     * Both lists start empty and non-null so isEmpty still works when a key is absent from the
     * response.
     */
    @Key
    public ShopListModel favoriteShops = new ShopListModel();
    
    @Key
	public ShopListModel followedShops = new ShopListModel();

    public FollowShopListModel() {
    }

    public FollowShopListModel(Parcel in) {
        this();
        // Each list is read back with this class's loader, favourites before followed shops,
        // mirroring the writeParcelable calls.
        this.favoriteShops = in.readParcelable(getClass().getClassLoader());
        this.followedShops = in.readParcelable(getClass().getClassLoader());
    }

    public boolean isEmpty() {
        // Empty only when both lists report empty; one non-empty list is enough to return false.
        return this.favoriteShops.isEmpty() && this.followedShops.isEmpty();
    }
    
    @Override
    protected void parseObject(JsonParser jp, String name) throws JsonParseException, IOException {
        if (name.equals("favoriteShops")) {
        	// A parsed list replaces the default instance rather than merging into it.
        	favoriteShops = ShopListModel.valueOf(jp);
        } else if (name.equals("followedShops")) {
        	followedShops = ShopListModel.valueOf(jp);
        } else {
            super.parseObject(jp, name);
        }
    }

    public static FollowShopListModel valueOf(JsonParser jp) throws JsonParseException, IOException {
		FollowShopListModel instance = new FollowShopListModel();
		instance.populate(jp);
		return instance;
	}

    public static final Parcelable.Creator<FollowShopListModel> CREATOR = new FollowShopListModelCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.favoriteShops, 0);
        dest.writeParcelable(this.followedShops, 0);
	}
}
