/*
 * Holds a shop's theme, which here is only the background colour string. The value is parsed from
 * the JSON key "bgColor", written to and read from a Parcel as a single string, and copied by
 * clone.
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

public class ShopTheme extends BaseJacksonModel implements Parcelable, Serializable, Cloneable {
	private static final long serialVersionUID = 7906999348002987402L;

	public static final Parcelable.Creator<ShopTheme> CREATOR = new ShopThemeCreator();

	@Key public String bgColor;
	
	public ShopTheme() {
		// populate assigns only the keys it meets, so this default remains when the JSON has no
		// bgColor.
		bgColor = "b564d0";
	}
	
	public ShopTheme(Parcel in) {
		this();
		bgColor = in.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(bgColor);
	}
	
	public boolean isEmpty() {
		// Only an empty string counts as empty, so a freshly built theme with its default is not
		// empty.
		return bgColor.equals("");
	}
	
	@Override
	public ShopTheme clone() {
		// Sharing the String reference is enough because strings are immutable.
		ShopTheme theme = new ShopTheme();
		theme.bgColor = bgColor;
		return theme;
	}

	@Override
	protected void parseValue(JsonParser jParser, String key) throws IOException, JsonParseException {
		if (key.equals("bgColor")) {
			bgColor = jParser.getText();
		} else {
			super.parseValue(jParser, key);
		}
	}
	
	public static ShopTheme valueOf(JsonParser jParser) throws JsonParseException, IOException {
		ShopTheme theme = new ShopTheme();
		theme.populate(jParser);
		return theme;
	}
}
