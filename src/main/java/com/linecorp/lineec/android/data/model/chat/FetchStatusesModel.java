/*
 * Holds one page of chat statuses: a hasMore flag, a server-side status cursor and a list of
 * FetchStatusModel items. Scalar fields are read from a Jackson stream by parseValue. The items
 * array is read by parseArray, which hands its elements to a FetchStatusesItemParser. The model
 * can also be written to and rebuilt from an Android Parcel in a fixed order.
 */
package com.linecorp.lineec.android.data.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.type.PseudoBoolean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;
import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.FetchStatusesItemParser;

public class FetchStatusesModel extends BaseJacksonModel implements Parcelable {

	@Key
	public boolean hasMore;

	@Key
	public long statusCursorInServer;

	@Key
	public List<FetchStatusModel> items;

	public FetchStatusesModel() {
		hasMore = false;

		statusCursorInServer = 0;

		// The list starts empty rather than null, so a response without items still has a list to
		// read.
		items = new ArrayList<FetchStatusModel>();
	}

	public FetchStatusesModel(Parcel parcel) {
		// @formatter:off
		hasMore = PseudoBoolean.toBoolean(parcel.readByte());

		statusCursorInServer = parcel.readLong();

		// readTypedList fills the list that is passed in, so that list must be created first. Each
		// element is rebuilt through FetchStatusModel.CREATOR.
		items = new ArrayList<FetchStatusModel>();
		parcel.readTypedList(items, FetchStatusModel.CREATOR);
		// @formatter:on
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// @formatter:off
		parcel.writeByte(PseudoBoolean.toByte(hasMore));

		parcel.writeLong(statusCursorInServer);

		// Written last, after the byte and the long, which matches the read order in the parcel
		// constructor.
		parcel.writeTypedList(items);
		// @formatter:on
	}

	@Override
	protected void parseValue(JsonParser parser, String fieldName)
			throws JsonParseException, IOException
	// @formatter:off
	{
		// Only hasMore and statusCursorInServer are handled here. The cursor is converted from the
		// token text by NumericUtils.valueOfLong.
		if (fieldName.equals("hasMore")) {
			hasMore = parser.getBooleanValue();
		} else if (fieldName.equals("statusCursorInServer")) {
			statusCursorInServer = NumericUtils.valueOfLong(parser.getText());
		} else {
			super.parseValue(parser, fieldName);
		}
	}

	@Override
	protected void parseArray(JsonParser parser, String fieldName)
			throws JsonParseException, IOException
	// @formatter:off
	{
		// Only the array named items is iterated here. Each element is handed to a
		// FetchStatusesItemParser built with this model and the parser, and any other array goes
		// to the base class.
		if (fieldName.equals("items")) {
			JacksonIterater
					.iterateArray(parser, new FetchStatusesItemParser(this, parser));
		} else {
			super.parseArray(parser, fieldName);
		}
	}

	// @formatter:on

	public static FetchStatusesModel valueOf(JsonParser parser)
			throws JsonParseException, IOException {
		FetchStatusesModel model = new FetchStatusesModel();
		model.populate(parser);
		return model;
	}

	public static final Creator<FetchStatusesModel> CREATOR = new Creator<FetchStatusesModel>() {
		public FetchStatusesModel createFromParcel(Parcel parcel) {
			return new FetchStatusesModel(parcel);
		}

		public FetchStatusesModel[] newArray(int size) {
			return new FetchStatusesModel[size];
		}
	};
}
