/*
 * Holds one page of stories and whether more remain. Array elements under "items" are passed to
 * StoryListItemHandler, and hasMore is read as a boolean; other keys go to the superclass. In a
 * Parcel the list is written first and then the flag as a byte through PseudoBoolean, and the
 * Parcel constructor reads them back in that order.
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

public class StoryListModel extends BaseJacksonModel implements Parcelable, Serializable {
	private static final long serialVersionUID = -6587418399526150359L;
	
	public static final Parcelable.Creator<StoryListModel> CREATOR = new StoryListModelCreator();

	@Key public ArrayList<StoryModel> items;
	@Key public boolean hasMore;
	
	public StoryListModel() {
		items = new ArrayList<StoryModel>();
		hasMore = false;
	}
	
	public StoryListModel(Parcel in) {
		// this() creates the empty list that readTypedList fills.
		this();
		in.readTypedList(items, StoryModel.CREATOR);
		hasMore = PseudoBoolean.toBoolean(in.readByte());
	}
	
	/**
	 * Ignores hasMore, so an empty page can still report that more stories follow.
	 */
	public boolean isEmpty() {
		return items == null || items.isEmpty();
	}

	@Override
	protected void parseArray(JsonParser jParser, String key) throws JsonParseException, IOException {
		if (key.equals("items")) { // Story items
			// The handler is given this model and the parser and is invoked for the elements of
			// the array.
			JacksonIterater.iterateArray(jParser, new StoryListItemHandler(this, jParser));
		} else {
			super.parseArray(jParser, key);
		}
	}
	
	@Override
	protected void parseValue(JsonParser jParser, String key) throws IOException, JsonParseException {
		if (key.equals("hasMore")) { // 추가로 스토리가 더 남아 있음
			hasMore = jParser.getBooleanValue();
		} else {
			super.parseValue(jParser, key);
		}
	}
	
	/**
	 * Also used by ShopWithStoryModel to parse its nested "stories" object.
	 */
	public static StoryListModel valueOf(JsonParser jParser) throws JsonParseException, IOException  {
		StoryListModel model = new StoryListModel();
		model.populate(jParser);
		return model;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(items);
		// Stored as a byte through PseudoBoolean and turned back into a boolean with toBoolean
		// when read.
		dest.writeByte(PseudoBoolean.toByte(hasMore));
	}

}
