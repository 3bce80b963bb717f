/*
 * Holds a like count and a list of users who liked, parsed from JSON or carried through a Parcel.
 * It mirrors FollowerListWithCountModel field for field, with likeCount and likes as the keys.
 */
package com.linecorp.lineec.android.data.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.LikeListWithCountModelCreator;

public class LikeListWithCountModel extends BaseJacksonModel implements Parcelable {
	
	@Key
	public int likeCount = 0;
	
	@Key
	public UserExtListModel likes = new UserExtListModel(); // list

	public LikeListWithCountModel() { }
	
	public LikeListWithCountModel(Parcel in) { 
		// Reads the count first and then the list, the order writeToParcel writes them. The list
		// comes back as an Object from readValue and is cast.
		likeCount = in.readInt();
		
		likes = UserExtListModel.class.cast(in.readValue(
				UserExtListModel.class.getClassLoader()));
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
    @Override
    protected void parseObject(JsonParser jp, String name)
            throws JsonParseException, IOException {
        if (name.equals("likes")) {
        	likes = UserExtListModel.valueOf(jp);
        } else {
            super.parseObject(jp, name);
        }
    }
	
	@Override
	protected void parseValue(JsonParser jp, String name) throws IOException, JsonParseException {
		if (name.equals("likeCount")) {
			// Parsed from the token text, so a quoted and an unquoted number give NumericUtils the
			// same text.
			likeCount = NumericUtils.valueOfInt(jp.getText());
		} else {
			super.parseValue(jp, name);
		}
	}

	public static LikeListWithCountModel valueOf(JsonParser jp)
            throws JsonParseException, IOException {
		LikeListWithCountModel instance =
	    		new LikeListWithCountModel();
		instance.populate(jp);
		return instance;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(likeCount);
		dest.writeValue(likes);
	}
	
	public static final Parcelable.Creator<LikeListWithCountModel> CREATOR = 
			new LikeListWithCountModelCreator();
}
