/*
 * Holds one chat-room status entry: a blind flag, a cursor, the last read talk id, an
 * opponent-blocked flag, a room id and a user id. The entry can be filled from a Jackson JSON
 * stream or passed between Android components as a Parcel. valueOf creates a default instance and
 * fills it through populate, and the parseValue override here assigns each known field by name.
 * The parcel constructor and writeToParcel must keep the same field order.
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

public class FetchStatusV2Model extends BaseJacksonModel implements Parcelable
{
    //@formatter:off
    @Key
    public boolean blind;
    
    @Key
    public long cursor;
    
    @Key
    public long lastReadTalkId;
    
    @Key
    public boolean opponentBlocked;
    
    @Key
    public long talkRoomId;
    
	@Key
	public long userId;
    //@formatter:on
    
    public FetchStatusV2Model()
    {
        // These false and zero defaults stay in place for any field that the JSON or the parcel
        // never sets.
        blind = false;
        
        cursor = 0;
        
        lastReadTalkId = 0;
        
        opponentBlocked = false;
        
        talkRoomId = 0;
        
        userId = 0;
    }
    
    public FetchStatusV2Model(Parcel parcel)
    {
        // Reads in the same order that writeToParcel writes: byte, long, long, byte, long, long.
        // Changing the order on only one side shifts every later field. Booleans travel as single
        // bytes through PseudoBoolean.
        blind = PseudoBoolean.toBoolean(parcel.readByte());
        
        cursor = parcel.readLong();
        
        lastReadTalkId = parcel.readLong();
        
        opponentBlocked = PseudoBoolean.toBoolean(parcel.readByte());
        
        talkRoomId = parcel.readLong();
        
		userId = parcel.readLong();
    }
    
    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        //@formatter:off
        parcel.writeByte(PseudoBoolean.toByte(blind));
        
		parcel.writeLong(cursor);
        
		parcel.writeLong(lastReadTalkId);
        
        parcel.writeByte(PseudoBoolean.toByte(opponentBlocked));
        
		parcel.writeLong(talkRoomId);
        
        parcel.writeLong(userId);
        //@formatter:on
    }
    
    @Override
    protected void parseValue(JsonParser parser, String fieldName) throws JsonParseException, IOException
    //@formatter:off
    {
        // Field names are matched exactly. The booleans come from the current JSON boolean token,
        // and each long is converted from the token's text by NumericUtils.valueOfLong.
        if(fieldName.equals("blind"))
        {
            blind = parser.getBooleanValue();
        }
        else if(fieldName.equals("cursor"))
        {
            cursor = NumericUtils.valueOfLong(parser.getText());
        }
        else if(fieldName.equals("lastReadTalkId"))
        {
			lastReadTalkId = NumericUtils.valueOfLong(parser.getText());
        }
        else if(fieldName.equals("opponentBlocked"))
        {
			opponentBlocked = parser.getBooleanValue();
        }
        else if(fieldName.equals("talkRoomId"))
        {
            talkRoomId = NumericUtils.valueOfLong(parser.getText());
        }
		else if (fieldName.equals("userId")) {
			userId = NumericUtils.valueOfLong(parser.getText());
		}
        else {
            // Any other name goes to the base class and leaves this model's fields unchanged.
            super.parseValue(parser, fieldName);
        }
    }
    //@formatter:on
    
    public static FetchStatusV2Model valueOf(JsonParser parser) throws JsonParseException, IOException
    {
        // Starting from the no-argument constructor means any field absent from the JSON keeps its
        // false or zero default.
        FetchStatusV2Model model = new FetchStatusV2Model();
        model.populate(parser);
        return model;
    }
    
    /**
     * Android uses this creator to rebuild instances from a parcel. newArray only allocates an
     * empty array of the given size.
     */
    public static final Creator<FetchStatusV2Model> CREATOR = new Creator<FetchStatusV2Model>() {
        public FetchStatusV2Model createFromParcel(Parcel parcel)
        {
            return new FetchStatusV2Model(parcel);
        }
        
        public FetchStatusV2Model[] newArray(int size)
        {
            return new FetchStatusV2Model[size];
        }
    };
}
