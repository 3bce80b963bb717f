/*
 * Holds a single pick: its created time, its pick id and the picking user. JSON parsing takes
 * created and pickId from the token text and the nested "user" object through UserModel.valueOf.
 * Parcel writing and reading keep the order created, pickId, user.
 */
package com.linecorp.lineec.android.data.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.user.UserModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.PickModelCreator;

public class PickModel extends BaseJacksonModel implements Parcelable {
	public static Parcelable.Creator<PickModel> CREATOR = new PickModelCreator();

	@Key
	public long created = 0;

	@Key
	public long pickId = 0;

	/**
	 * Defaults to a new UserModel, so user is non-null when the JSON has no "user".
	 */
	@Key
	public UserModel user = new UserModel();

	public PickModel(){

	}

	public PickModel( Parcel input ) {
		this.created = input.readLong();
		this.pickId = input.readLong();
		// writeValue stores the user with its type, so readValue needs UserModel's class loader to
		// rebuild it before the cast.
		this.user = (UserModel) input.readValue( UserModel.class.getClassLoader() );
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel( Parcel output, int flags ) {

        output.writeLong( this.created );
        output.writeLong( this.pickId );
        output.writeValue( this.user );
	}

	@Override
	protected void parseObject(JsonParser input, String fieldName) throws JsonParseException, IOException {
		if(fieldName.equals("user")){
			// The parsed user replaces the default instance.
			this.user = UserModel.valueOf(input);
		}else{
			super.parseObject(input,fieldName);
		}
	}

	@Override
	protected void parseValue(JsonParser input, String fieldName) throws JsonParseException, IOException {
		if(fieldName.equals("created")){
			// Both ids are converted from the token text through NumericUtils; other names go to
			// the base class.
			this.created = NumericUtils.valueOfLong(input.getText());
		}else if(fieldName.equals("pickId")){
			this.pickId = NumericUtils.valueOfLong(input.getText());
		}else{
			super.parseValue(input,fieldName);
		}
	}

	public static PickModel valueOf(JsonParser input) throws JsonParseException, IOException{
		// Fields missing from the JSON keep their declared defaults.
		PickModel ret = new PickModel();
		ret.populate(input);
		return ret;
	}

}
