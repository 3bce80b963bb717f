/*
 * Holds a follower count and a list of follower users, parsed from JSON or carried through a
 * Parcel. The count comes from its own followCount key and is never derived from the list size.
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

import unnamed.FollowerListWithCountModelCreator;

public class FollowerListWithCountModel extends BaseJacksonModel implements Parcelable {
	
	@Key
	public int followCount = 0;
	@Key
	public UserExtListModel follows = new UserExtListModel(); // list

	public FollowerListWithCountModel() { }
	
	public FollowerListWithCountModel(Parcel in) { 
		// Reads the count before the list, matching writeToParcel. readValue returns an Object, so
		// the result is cast back to UserExtListModel.
		followCount = in.readInt();
		follows = UserExtListModel.class.cast(in.readValue(
				UserExtListModel.class.getClassLoader()));
	}
	
    @Override
    protected void parseObject(JsonParser jp, String name)
            throws JsonParseException, IOException {
        if (name.equals("follows")) {
        	// Replaces the default empty list with one parsed from the nested object.
        	follows = UserExtListModel.valueOf(jp);
        } else {
            super.parseObject(jp, name);
        }
    }
	
	@Override
	protected void parseValue(JsonParser jp, String name) throws IOException, JsonParseException {
		if (name.equals("followCount")) {
			// The value is taken from the token's text and converted by NumericUtils.
			followCount = NumericUtils.valueOfInt(jp.getText());
		} else {
			super.parseValue(jp, name);
		}
	}

	public static FollowerListWithCountModel valueOf(JsonParser jp)
            throws JsonParseException, IOException {
		FollowerListWithCountModel instance =
	    		new FollowerListWithCountModel();
		instance.populate(jp);
		return instance;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(followCount);
		// writeValue stores the value's type along with it, which readValue needs in order to
		// rebuild it.
		dest.writeValue(follows);
	}
	
	public static final Parcelable.Creator<FollowerListWithCountModel> CREATOR = 
			new FollowerListWithCountModelCreator();
}
