/*
 * Holds one page of picks as a list of PickModel items and a hasMore flag, filled from JSON or
 * from a Parcel. Both fields are initialized at declaration, so the Parcel constructor can read
 * into items directly and hasMore stays false when the JSON lacks it.
 */
package com.linecorp.lineec.android.data.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;
import java.util.ArrayList;

import jp.quatenex.gallery.android.media.PseudoBoolean;
import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.PickListModelCreator;
import unnamed.PickListItemAdder;

public class PickListModel extends BaseJacksonModel implements Parcelable {
	public static Parcelable.Creator<PickListModel> CREATOR = new PickListModelCreator();

	@Key
	public ArrayList<PickModel> items = new ArrayList<PickModel>( );

	@Key
	public boolean hasMore = false;

	public PickListModel(){

	}

	public PickListModel( Parcel input ) {
		// readTypedList appends into the list created at the field declaration; items then hasMore
		// matches the order in writeToParcel.
		input.readTypedList( items, PickModel.CREATOR );
		hasMore = PseudoBoolean.toBoolean( input.readByte() );
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel( Parcel output, int flags ) {
		output.writeTypedList( items );
		// hasMore is written as one byte through PseudoBoolean, the same class the Parcel
		// constructor uses to read it back.
		output.writeByte( PseudoBoolean.toByte( hasMore ) );
	}

	@Override
	protected void parseArray(JsonParser input, String fieldName) throws JsonParseException, IOException {
		if(fieldName.equals("items")){
			// Each element of "items" is passed to a PickListItemAdder built from this model and
			// the parser; other arrays go to the base class.
			JacksonIterater.iterateArray(input, new PickListItemAdder(this, input));
		}else{
			super.parseArray(input, fieldName);
		}
	}

	@Override
	protected void parseValue( JsonParser input, String fieldName ) throws JsonParseException, IOException {
		if(fieldName.equals("hasMore")){
			// Expects a JSON true or false token.
			this.hasMore = input.getBooleanValue();
		} else {
			super.parseValue( input, fieldName );
		}
	}

	public static PickListModel valueOf(JsonParser input) throws JsonParseException, IOException{
		// Starts with an empty list and hasMore false, then populate fills whatever the JSON
		// contains.
		PickListModel ret = new PickListModel();
		ret.populate(input);
		return ret;
	}

}
