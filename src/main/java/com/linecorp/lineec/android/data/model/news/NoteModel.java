/*
 * Represents a note attached to a news entry, filled from flat JSON values through valueOf and
 * parseValue or rebuilt from a Parcel. The type and mode strings are converted lazily to NoteType
 * and NewsMode and cached; those caches are not parcelled, and writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.linecorp.lineec.android.data.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.type.NewsMode;
import com.linecorp.lineec.android.data.type.NoteType;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.NoteModelCreator;

public class NoteModel extends BaseJacksonModel implements Parcelable {

	public static final Parcelable.Creator<NoteModel> CREATOR = new NoteModelCreator();

	@Key
	public long id;

	@Key
	public String mode;

	@Key
	public String type;

	@Key
	public long updated;

	@Key
	public String title;

	@Key
	public String content;

	/**
	 * Unlike newsMode this cache is public, so code that assigns it directly bypasses the lookup
	 * from type in getNoteType.
	 */
	public NoteType noteType;
	private NewsMode newsMode;

	public NoteType getNoteType() {
		if (noteType == null) {
			noteType = NoteType.fromCode(type);
		}
		return noteType;
	}

	public NewsMode getNewsMode() {
		if (newsMode == null) {
			newsMode = NewsMode.fromCode(mode);
		}
		return newsMode;
	}

	public NoteModel() {
		super();

		// Strings start empty rather than null so callers can use them when the JSON omits a key.
		this.id = 0;
		this.mode = "";
		this.type = "";
		this.updated = 0;
		this.title = "";
		this.content = "";
	}

	public NoteModel(Parcel parcel) {
		super();

		// Reads the six fields in exactly the order writeToParcel writes them.
		this.id = parcel.readLong();
		this.mode = parcel.readString();
		this.type = parcel.readString();
		this.updated = parcel.readLong();
		this.title = parcel.readString();
		this.content = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeLong(this.id);
		parcel.writeString(this.mode);
		parcel.writeString(this.type);
		parcel.writeLong(this.updated);
		parcel.writeString(this.title);
		parcel.writeString(this.content);
	}

	@Override
	protected void parseValue(JsonParser parser, String name) throws JsonParseException, IOException {
		if (name.equals("id")) {
			// id and updated are parsed from token text with NumericUtils; any unrecognised key
			// goes to the superclass.
			this.id = NumericUtils.valueOfLong(parser.getText());
		} else if (name.equals("mode")) {
			this.mode = parser.getText();

		} else if (name.equals("type")) {
			this.type = parser.getText();

		} else if (name.equals("updated")) {
			this.updated = NumericUtils.valueOfLong(parser.getText());

		} else if (name.equals("title")) {
			this.title = parser.getText();

		} else if (name.equals("content")) {
			this.content = parser.getText();

		} else {
			super.parseValue(parser, name);
		}
	}


	public static NoteModel valueOf(JsonParser parser) throws JsonParseException, IOException {
		NoteModel model = new NoteModel();
		model.populate(parser);

		return model;
	}


}
