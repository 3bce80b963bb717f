/*
 * Second form of the fetched room page: a paging flag plus a list of FetchRoomV2Model rooms, with
 * no server cursor. Parsing and parcelling follow the same pattern as FetchMessagesModel. The
 * Parcel constructor must read the flag byte and then the typed list, in the order writeToParcel
 * writes them.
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

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.FetchMessagesV2ModelCreator;
import unnamed.FetchMessagesV2RoomItemParser;

public class FetchMessagesV2Model extends BaseJacksonModel implements Parcelable {

    public static final Parcelable.Creator<FetchMessagesV2Model> CREATOR = new FetchMessagesV2ModelCreator();

    @Key
    public boolean hasMore = false;

    /**
     * Empty by default, so a payload with no items array leaves an empty list rather than null.
     */
    @Key
    public List<FetchRoomV2Model> items = new ArrayList<FetchRoomV2Model>();

    public FetchMessagesV2Model() {
        super();
    }

    public FetchMessagesV2Model(final Parcel source) {
        hasMore = PseudoBoolean.toBoolean(source.readByte());
        // readTypedList fills the supplied list using FetchRoomV2Model.CREATOR for each element,
        // so a new list is created first.
        items = new ArrayList<FetchRoomV2Model>();
        source.readTypedList(items, FetchRoomV2Model.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static FetchMessagesV2Model valueOf(final JsonParser jp) throws JsonParseException, IOException {
        final FetchMessagesV2Model fetchChatsModel = new FetchMessagesV2Model();
        fetchChatsModel.populate(jp);
        return fetchChatsModel;
    }

    @Override
    protected void parseValue(final JsonParser jp, String key) throws JsonParseException, IOException {
        if (key.equals("hasMore")) {
            this.hasMore = jp.getBooleanValue();
        } else {
            super.parseValue(jp, key);
        }
    }

    @Override
    protected void parseArray(final JsonParser jp, String key) throws JsonParseException, IOException {
        if (key.equals("items")) {
            // The items array is read from the same JsonParser by a parser constructed with this
            // model; any other array goes to the superclass.
            JacksonIterater.iterateArray(jp, new FetchMessagesV2RoomItemParser(this, jp));
        } else {
            super.parseArray(jp, key);
        }
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeByte(PseudoBoolean.toByte(hasMore));
        dest.writeTypedList(items);
    }
}
