/*
 * Read and block state for one user in one chat room: two flags and four longs, parsed from scalar
 * JSON keys and parcelled as a fixed sequence. parseValue matches each key by exact name. It reads
 * booleans directly from the token and longs from the token text through NumericUtils, and passes
 * unknown keys to the superclass.
 */
package com.linecorp.lineec.android.data.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.type.PseudoBoolean;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.FetchStatusModelCreator;

public class FetchStatusModel extends BaseJacksonModel implements Parcelable {

    public static final Parcelable.Creator<FetchStatusModel> CREATOR = new FetchStatusModelCreator();

    /**
     * Fields that the JSON leaves unset keep these defaults, false and 0.
     */
    @Key
    public boolean blind = false;

    @Key
    public long cursor = 0;

    @Key
    public long lastReadTalkId = 0;

    @Key
    public boolean opponentBlocked = false;

    @Key
    public long talkRoomId = 0;

    @Key
    public long userId = 0;

    public FetchStatusModel() {
        super();
    }

    public FetchStatusModel(final Parcel source) {
        // The order here must mirror writeToParcel: byte, two longs, byte, two longs. For example,
        // reading opponentBlocked before lastReadTalkId would take one byte from the start of a
        // long and misalign every later field.
        blind = PseudoBoolean.toBoolean(source.readByte());
        cursor = source.readLong();
        lastReadTalkId = source.readLong();
        opponentBlocked = PseudoBoolean.toBoolean(source.readByte());
        talkRoomId = source.readLong();
        userId = source.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static FetchStatusModel valueOf(final JsonParser jp) throws JsonParseException, IOException {
        final FetchStatusModel model = new FetchStatusModel();
        model.populate(jp);
        return model;
    }

    @Override
    protected void parseValue(final JsonParser jp, String key) throws JsonParseException, IOException {
        if (key.equals("blind")) {
            // getBooleanValue expects a true or false token; Jackson raises JsonParseException for
            // any other token.
            this.blind = jp.getBooleanValue();
        }
        else if (key.equals("cursor")) {
            this.cursor = NumericUtils.valueOfLong(jp.getText());
        }
        else if (key.equals("lastReadTalkId")) {
            this.lastReadTalkId = NumericUtils.valueOfLong(jp.getText());
        }
        else if (key.equals("opponentBlocked")) {
            this.opponentBlocked = jp.getBooleanValue();
        }
        else if (key.equals("talkRoomId")) {
            this.talkRoomId = NumericUtils.valueOfLong(jp.getText());
        }
        else if (key.equals("userId")) {
            this.userId = NumericUtils.valueOfLong(jp.getText());
        }
        else {
            super.parseValue(jp, key);
        }
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Each boolean is written as a single byte via PseudoBoolean, so the constructor can
        // restore it with the matching conversion.
        dest.writeByte(PseudoBoolean.toByte(blind));
        dest.writeLong(cursor);
        dest.writeLong(lastReadTalkId);
        dest.writeByte(PseudoBoolean.toByte(opponentBlocked));
        dest.writeLong(talkRoomId);
        dest.writeLong(userId);
    }
}
