/*
 * One page of fetched chat rooms with their messages, built from a JSON stream and passed between
 * components as a Parcelable. parseValue takes the paging flag and the server cursor. parseArray
 * hands the items array to an item parser built around this instance. The Parcel constructor reads
 * the same three fields in the order writeToParcel wrote them.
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

import unnamed.FetchMessagesModelCreator;
import unnamed.FetchMessagesRoomItemParser;

public class FetchMessagesModel extends BaseJacksonModel implements Parcelable {

    public static final Parcelable.Creator<FetchMessagesModel> CREATOR = new FetchMessagesModelCreator();

    @Key
    public boolean                   hasMore        = false;

    @Key
    public long                      cursorInServer = 0;

    /**
     * Starts as an empty list, so a response without an items array still yields a usable, empty
     * collection.
     */
    @Key
    public List<FetchRoomModel>      items          = new ArrayList<FetchRoomModel>();

    public FetchMessagesModel() {
        super();
    }

    public FetchMessagesModel(final Parcel source) {
        // The flag travels as one byte through PseudoBoolean, and both directions must use the
        // same conversion for the value to survive.
        hasMore = PseudoBoolean.toBoolean(source.readByte());
        cursorInServer = source.readLong();
        // A fresh list is needed because readTypedList fills the list it is given, rebuilding each
        // element through FetchRoomModel.CREATOR.
        items = new ArrayList<FetchRoomModel>();
        source.readTypedList(items, FetchRoomModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static FetchMessagesModel valueOf(final JsonParser jp) throws JsonParseException, IOException {
        final FetchMessagesModel fetchChatsModel = new FetchMessagesModel();
        fetchChatsModel.populate(jp);
        return fetchChatsModel;
    }

    @Override
    protected void parseValue(final JsonParser jp, String key) throws JsonParseException, IOException {
        if (key.equals("hasMore")) {
            this.hasMore = jp.getBooleanValue();
        }
        else if (key.equals("cursorInServer")) {
            this.cursorInServer = NumericUtils.valueOfLong(jp.getText());
        }
        else {
            super.parseValue(jp, key);
        }
    }

    @Override
    protected void parseArray(final JsonParser jp, String key) throws JsonParseException, IOException {
        if (key.equals("items")) {
            // Elements are read from the same JsonParser that is positioned on this array, through
            // a parser that is given this model.
            JacksonIterater.iterateArray(jp, new FetchMessagesRoomItemParser(this, jp));
        }
        else {
            super.parseArray(jp, key);
        }
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeByte(PseudoBoolean.toByte(hasMore));
        dest.writeLong(cursorInServer);
        dest.writeTypedList(items);
    }
}
