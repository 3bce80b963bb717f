/*
 * Holds a list of FetchStatusV2Model entries for a status-fetch response. The list is filled from
 * a Jackson stream when parseArray meets the items array, and it can be passed through an Android
 * Parcel as a typed list. valueOf builds an empty model and then populates it from the parser.
 */
package com.linecorp.lineec.android.data.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.FetchStatusesV2ItemParser;

public class FetchStatusesV2Model extends BaseJacksonModel implements Parcelable
{
	@Key
	public List<FetchStatusV2Model> items;
	
	public FetchStatusesV2Model()
	{
		items = new ArrayList<FetchStatusV2Model>();
	}
	
	public FetchStatusesV2Model(Parcel parcel)
	{
		// The list must exist before readTypedList fills it. Each entry is rebuilt by
		// FetchStatusV2Model.CREATOR, which reads the entry's own six fields.
		items = new ArrayList<FetchStatusV2Model>();
		parcel.readTypedList(items, FetchStatusV2Model.CREATOR);
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		// The whole parcel is just this typed list, so the parcel constructor reads nothing else.
		parcel.writeTypedList(items);
	}

	@Override
	protected void parseArray(JsonParser parser, String fieldName) throws JsonParseException, IOException
	//@formatter:off
	{
		// Elements of items are parsed by a FetchStatusesV2ItemParser given this model, and other
		// arrays go to the base class.
		if(fieldName.equals("items"))
		{
			JacksonIterater.iterateArray(parser, new FetchStatusesV2ItemParser(this, parser));
		}
		else
			super.parseArray(parser, fieldName);
	}
	//@formatter:on

	public static FetchStatusesV2Model valueOf(JsonParser parser) throws JsonParseException, IOException
	{
		FetchStatusesV2Model model = new FetchStatusesV2Model();
		model.populate(parser);
		return model;
	}
	
	public static final Creator<FetchStatusesV2Model> CREATOR = new Creator<FetchStatusesV2Model>() {
		public FetchStatusesV2Model createFromParcel(Parcel parcel)
		{
			return new FetchStatusesV2Model(parcel);
		}
		
		public FetchStatusesV2Model[] newArray(int size)
		{
			return new FetchStatusesV2Model[size];
		}
	};
}
