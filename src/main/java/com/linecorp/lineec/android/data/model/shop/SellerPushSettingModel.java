/*
 * Holds five on/off push-notification flags for a seller, parsed from JSON booleans or passed
 * through a Parcel as one byte each. The Parcel constructor and writeToParcel handle the flags in
 * the same fixed order: comment, follow, like, review, pick.
 */
package com.linecorp.lineec.android.data.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.type.PseudoBoolean;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public class SellerPushSettingModel extends BaseJacksonModel implements
		Parcelable {

	/**
	 * All flags default to false, so a key missing from the JSON leaves that push setting off.
	 */
	@Key
	public boolean commentNewsPush = false;
	@Key
	public boolean followNewsPush = false;
	@Key
	public boolean likeNewsPush = false;
	@Key
	public boolean reviewNewsPush = false;
	@Key
	public boolean pickNewsPush = false;	
	
	public SellerPushSettingModel() { }
	
	public SellerPushSettingModel(Parcel in) {
		// Adding or reordering a flag means changing this sequence and writeToParcel together,
		// since the bytes carry no names.
		commentNewsPush = PseudoBoolean.toBoolean(in.readByte());
		followNewsPush = PseudoBoolean.toBoolean(in.readByte());
		likeNewsPush = PseudoBoolean.toBoolean(in.readByte());
		reviewNewsPush = PseudoBoolean.toBoolean(in.readByte());
		pickNewsPush = PseudoBoolean.toBoolean(in.readByte());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// PseudoBoolean turns each flag into one byte, and the constructor turns it back with
		// toBoolean.
		dest.writeByte(PseudoBoolean.toByte(commentNewsPush));
		dest.writeByte(PseudoBoolean.toByte(followNewsPush));
		dest.writeByte(PseudoBoolean.toByte(likeNewsPush));
		dest.writeByte(PseudoBoolean.toByte(reviewNewsPush));
		dest.writeByte(PseudoBoolean.toByte(pickNewsPush));
	}

	@Override
	protected void parseValue(JsonParser jp, String name)
			throws IOException, JsonParseException {
		if (name.equals("commentNewsPush")) {
			// getBooleanValue expects a JSON true or false token. Unlike the numeric fields
			// elsewhere, a quoted value is not converted here, and Jackson throws
			// JsonParseException instead.
			commentNewsPush = jp.getBooleanValue();
		} else if (name.equals("followNewsPush")) {
			followNewsPush = jp.getBooleanValue();
		} else if (name.equals("likeNewsPush")) {
			likeNewsPush = jp.getBooleanValue();
		} else if (name.equals("reviewNewsPush")) {
			reviewNewsPush = jp.getBooleanValue();
		} else if (name.equals("pickNewsPush")) {
			pickNewsPush = jp.getBooleanValue();
		} else {
			super.parseValue(jp, name);
		}
	}
	
	public static SellerPushSettingModel valueOf(JsonParser jp) throws JsonParseException,	IOException {
		SellerPushSettingModel instance = new SellerPushSettingModel();
		instance.populate(jp);
		return instance;
	}
}
