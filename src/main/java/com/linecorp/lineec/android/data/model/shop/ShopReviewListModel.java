/*
 * Holds one page of shop reviews: the shop, the review items, whether more pages exist and whether
 * the user has already reviewed the shop. The instance is filled either from streaming JSON, where
 * the base parser calls parseArray, parseObject or parseValue once per key, or from a Parcel.
 * writeToParcel and the Parcel constructor must keep the same order: shop, item list, then the two
 * flags as bytes. Any key not matched here goes to the superclass hook.
 */
package com.linecorp.lineec.android.data.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.type.PseudoBoolean;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public class ShopReviewListModel extends BaseJacksonModel implements Parcelable, Serializable {
	private static final long serialVersionUID = -5756458621290676021L;
	
	public static final Parcelable.Creator<ShopReviewListModel> CREATOR = new ShopReviewListModelCreator();

	@Key public ShopModel shop;
	@Key public ArrayList<ShopReviewModel> items;
	@Key public boolean hasMore;
	@Key public boolean reviewedByUser;
	
	public ShopReviewListModel() {
		shop = new ShopModel();
		items = new ArrayList<ShopReviewModel>();
		hasMore = false;
		reviewedByUser = false;
	}
	
	/**
	 * Calling this() first gives items a non-null list, which readTypedList needs because it fills
	 * an existing list.
	 */
	public ShopReviewListModel(Parcel in) {
		this();
		shop = (ShopModel) in.readValue(ShopModel.class.getClassLoader());
		in.readTypedList(items, ShopReviewModel.CREATOR);
		hasMore = PseudoBoolean.toBoolean(in.readByte());
		reviewedByUser = PseudoBoolean.toBoolean(in.readByte());
	}
	
	@Override
	protected void parseArray(JsonParser jParser, String key) throws JsonParseException, IOException {
		if (key.equals("items")) {
			// The handler receives this model and the parser and is invoked for the elements of
			// the "items" array.
			JacksonIterater.iterateArray(jParser, new ShopReviewListItemHandler(this, jParser));
		} else {
			super.parseArray(jParser, key);
		}
	}
	
	@Override
	protected void parseObject(JsonParser jParser, String key) throws JsonParseException, IOException {
		if (key.equals("shop")) {
			shop = ShopModel.valueOf(jParser);
		} else {
			super.parseObject(jParser, key);
		}
	}
	
	@Override
	protected void parseValue(JsonParser jParser, String key) throws IOException, JsonParseException {
		if (key.equals("hasMore")) {
			hasMore = jParser.getBooleanValue();
		} else if (key.equals("reviewedByUser")) {
			reviewedByUser = jParser.getBooleanValue();
		} else {
			super.parseValue(jParser, key);
		}
	}
	
	/**
	 * Looks only at items, so a page with no reviews but hasMore true still reports empty.
	 */
	public boolean isEmpty() {
		return items == null || items.isEmpty();
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue also records the type, so the Parcel constructor can restore the shop with
		// ShopModel's class loader.
		dest.writeValue(shop);
		dest.writeTypedList(items);
		dest.writeByte(PseudoBoolean.toByte(hasMore));
		dest.writeByte(PseudoBoolean.toByte(reviewedByUser));
	}

}
