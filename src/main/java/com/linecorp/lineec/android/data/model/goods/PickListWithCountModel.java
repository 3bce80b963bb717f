/*
 * Pairs a total user count with a PickListModel of pick users, parsed from JSON or carried through
 * a Parcel. The count is parsed on its own, so nothing ties it to the number of items in
 * pickUsers.
 */
package com.linecorp.lineec.android.data.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.PickListWithCountModelCreator;

public class PickListWithCountModel extends BaseJacksonModel implements Parcelable {
	public static final Parcelable.Creator<PickListWithCountModel> CREATOR = new PickListWithCountModelCreator();

	@Key
	public int totalUserCount = 0;
	/**
	 * Defaults to an empty list, so the field is non-null even when the JSON has no "pickUsers".
	 */
	@Key
	public PickListModel pickUsers = new PickListModel( );


	public PickListWithCountModel(){

	}

	public PickListWithCountModel( Parcel input ) {
		this.totalUserCount = input.readInt();
		// readValue rebuilds the object stored by writeValue, using PickListModel's class loader
		// to find its type; count then list matches the order in writeToParcel.
		this.pickUsers = (PickListModel) input.readValue( PickListModel.class.getClassLoader() );
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel( Parcel output, int flags ) {
        output.writeInt( this.totalUserCount );
        output.writeValue( this.pickUsers );
	}

	@Override
	protected void parseObject(JsonParser input, String fieldName) throws JsonParseException, IOException {
		if(fieldName.equals("pickUsers")){
			// The nested "pickUsers" object is parsed into a new PickListModel that replaces the
			// default.
			this.pickUsers = PickListModel.valueOf(input);
		}else{
			super.parseObject(input,fieldName);
		}
	}

	@Override
	protected void parseValue(JsonParser input, String fieldName) throws JsonParseException, IOException {
		if(fieldName.equals("totalUserCount")){
			// The count is converted from the token text through NumericUtils.
			this.totalUserCount = NumericUtils.valueOfInt(input.getText());
		}else{
			super.parseValue(input,fieldName);
		}
	}

	public static PickListWithCountModel valueOf(JsonParser input) throws JsonParseException, IOException{
		// Fields missing from the JSON keep their declared defaults.
		PickListWithCountModel ret = new PickListWithCountModel();
		ret.populate(input);
		return ret;
	}
}
