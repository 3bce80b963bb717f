/*
 * Holds a page of search-result goods together with a second list of results grouped by shop and a
 * total count, filled either from a streaming JSON parser or from a Parcel. JSON fields arrive
 * through the parseArray and parseValue hooks: itemsGroupByShop and totalCount are handled here
 * and every other key goes to GoodsListModel. Writing to and reading from a Parcel must keep the
 * same order: parent fields first, then the grouped list, then the count.
 */
package com.linecorp.lineec.android.data.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.goods.GoodsListModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;
import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.SearchUnifiedGoodsListModelCreator;
import unnamed.ShopWithItemListIterater;

public class SearchUnifiedGoodsListModel extends GoodsListModel {
	
	/**
	 * Starts as an empty list because readTypedList fills this list in place and needs it to be
	 * non-null.
	 */
	@Key
	public List<ShopWithItemListModel> itemsGroupByShop = new ArrayList<ShopWithItemListModel>();
	
	@Key
    public int totalCount = 0;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public SearchUnifiedGoodsListModel() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes: the parent's fields, then the shop groups,
	 * then totalCount. Swapping any step would misread every later value.
	 */
	public SearchUnifiedGoodsListModel(Parcel in) {
		super(in);

		// Read object.
		in.readTypedList(this.itemsGroupByShop, ShopWithItemListModel.CREATOR);
		
		totalCount = in.readInt();
	}

    @Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		// Write object.
        dest.writeTypedList(itemsGroupByShop);
        
        dest.writeInt(totalCount);
	}
	
	/**
	 * Counts each shop group as one entry regardless of how many goods it holds; for example, 3
	 * plain goods and 2 groups give 5.
	 */
	public int size(){
		return this.items.size() + this.itemsGroupByShop.size();
	}

    /**
     * parse list object from json string.
     *
     * When fail it throw an exception.
     * @param jp The JSON parser.
     * @param name The property name.
     * @throws JsonParseException Throws when parse fail.
     * @throws IOException Throws when parse fail.
     */
    @Override
	protected void parseArray(JsonParser jp, String name) throws JsonParseException, IOException{
        if(name.equals("itemsGroupByShop")){
        	JacksonIterater.iterateArray(jp, new ShopWithItemListIterater(this, jp));
        }else{
        	super.parseArray(jp, name);
        }
    }
    
    @Override
	protected void parseValue(JsonParser jp, String name)
    		throws JsonParseException, IOException {
    	if (name.equals("totalCount")) {
    		totalCount = NumericUtils.valueOfInt(jp.getText());
    	} else {
    		super.parseValue(jp, name);
    	}
    }

	public static SearchUnifiedGoodsListModel valueOf(JsonParser jp)
	        throws JsonParseException, IOException {
		SearchUnifiedGoodsListModel instance =
				new SearchUnifiedGoodsListModel();
		instance.populate(jp);
		return instance;
	}

    public static final Parcelable.Creator<SearchUnifiedGoodsListModel> CREATOR = new SearchUnifiedGoodsListModelCreator();
}
