/*
 * Combines the two halves of a unified search result, a goods list and a shop list, parsed from
 * JSON or restored from a Parcel. When the items and shops keys appear, parseObject replaces the
 * default empty lists with parsed ones, and isEmpty and size read both halves.
 */
package com.linecorp.lineec.android.data.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.SearchUnifiedModelCreator;

public class SearchUnifiedModel extends BaseJacksonModel implements Parcelable {

    /**
     * Both fields start non-null so isEmpty and size can be called when the response lacks either
     * key.
     */
    @Key
    public SearchUnifiedGoodsListModel items = new SearchUnifiedGoodsListModel();
    @Key
    public SearchUnifiedShopListModel shops = new SearchUnifiedShopListModel();

    public SearchUnifiedModel() {
        super();
    }

    public SearchUnifiedModel(Parcel in) {
        // Reads items before shops, matching writeToParcel, and unparcels each one with this
        // class's loader.
        items = in.readParcelable(getClass().getClassLoader());
        shops = in.readParcelable(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(items, flags);
        dest.writeParcelable(shops, flags);
    }

    public boolean isEmpty(){
    	// True only when the goods list counts zero, including plain goods and shop groups, and
    	// the shop list reports itself empty.
    	if(this.items.size() == 0 && this.shops.isEmpty()) return true;
    	return false;
    }
    
    public int size(){
    	// For example, 3 goods, 2 shop groups and 4 shops give 3 + 2 + 4 = 9.
    	return this.items.size() + this.shops.items.size();
    }

    /**
     * Fill the instance with a object Json string.
     *
	 * When fail it throw an exception.
	 * @param jp The JSON parser.
	 * @param name The property name.
	 * @throws JsonParseException Throws when parse fail.
     * @throws IOException Throws when parse fail.
	 */
    @Override
	protected void parseObject(JsonParser jp, String name)
	        throws JsonParseException, IOException {
	    if (name.equals("items")) {
	        items = SearchUnifiedGoodsListModel.valueOf(jp);
	    } else if (name.equals("shops")) {
	        shops = SearchUnifiedShopListModel.valueOf(jp);
	    } else {
	        super.parseObject(jp, name);
	    }
	}

    public static SearchUnifiedModel valueOf(JsonParser jp)
            throws JsonParseException, IOException {
        SearchUnifiedModel instance = new SearchUnifiedModel();
        instance.populate(jp);
        return instance;
    }

    public static final Parcelable.Creator<SearchUnifiedModel> CREATOR = new SearchUnifiedModelCreator();
}
