/*
 * Holds a sent chat message as returned by the server: id, creation time, text, room, type, user,
 * local keys, shop and buyer ids, and a unique key. JSON scalars are assigned by parseValue, and
 * the talkRoom object is parsed by SendMessageModelRoomModel through parseObject. Callers can use
 * validate to reject a response that lacks required values. The same fields also travel through an
 * Android Parcel in one fixed order, with the room reduced to its id.
 */
package com.linecorp.lineec.android.data.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;

import jp.quatenex.android.common.exception.InvalidResponseException;
import jp.quatenex.line.android.common.lib.util.NumericUtils;
import jp.quatenex.line.android.common.lib.util.StringUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public class SendMessageModel extends BaseJacksonModel implements Parcelable
{
    //@formatter:off
	@Key
	public long id;
	
	@Key
	public long created;
	
	@Key
	public String message;
	
	@Key
	public SendMessageModelRoomModel talkRoom;
	
	@Key
	public String type;
	
	@Key
	public long userId;
	
	public long historyPriKey;
	
	public long roomPriKey;
	
	public long shopId;
	
	public long buyerId;
	
	@Key
	public String uniqueKey;
	//@formatter:on
    
    public SendMessageModel()
    {
        super();
        
        id = 0;
        
        created = 0;
        
        message = "";
        
        // The room starts as a non-null empty object, so talkRoom.id can be read before any room
        // JSON arrives.
        talkRoom = new SendMessageModelRoomModel();
        
        type = "";
        
        userId = 0;
        
        historyPriKey = 0;
        roomPriKey = 0;
        shopId = 0;
        buyerId = 0;
        
        uniqueKey = "";
    }
    
    public SendMessageModel(Parcel parcel)
    {
        id = parcel.readLong();
        
        created = parcel.readLong();
        
        message = parcel.readString();
        
        // Only the room id is parcelled, so a rebuilt room carries nothing but its id.
        talkRoom = new SendMessageModelRoomModel();
        talkRoom.id = parcel.readLong();
        
        type = parcel.readString();
        
        userId = parcel.readLong();
        
        //@formatter:off
        historyPriKey = parcel.readLong();
        roomPriKey = parcel.readLong();
        shopId = parcel.readLong();
        buyerId = parcel.readLong();
        //@formatter:on
        
        uniqueKey = parcel.readString();
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        //@formatter:off
        parcel.writeLong(id);
        parcel.writeLong(created);
        parcel.writeString(message);
        parcel.writeLong(talkRoom.id);
        parcel.writeString(type);
        parcel.writeLong(userId);
        
        parcel.writeLong(historyPriKey);
        parcel.writeLong(roomPriKey);
        parcel.writeLong(shopId);
        parcel.writeLong(buyerId);
        
        parcel.writeString(uniqueKey);
        //@formatter:on
    }
    
    @Override
    protected void parseValue(JsonParser parser, String fieldName) throws JsonParseException, IOException
    //@formatter:off
    {
        // Numeric fields are converted from the token text by NumericUtils.valueOfLong, while
        // message, type and uniqueKey take the raw text.
        if(fieldName.equals("id"))
        {
            id = NumericUtils.valueOfLong(parser.getText());
        }
        else if(fieldName.equals("created"))
        {
            created = NumericUtils.valueOfLong(parser.getText());
        }
        else if(fieldName.equals("message"))
        {
            message = parser.getText();
        }
        else if(fieldName.equals("type"))
        {
            type = parser.getText();
        }
        else if(fieldName.equals("userId"))
        {
            userId = NumericUtils.valueOfLong(parser.getText());
        }
        else if(fieldName.equals("historyPriKey"))
        {
            historyPriKey = NumericUtils.valueOfLong(parser.getText());
        }
        else if(fieldName.equals("roomPriKey"))
        {
            roomPriKey = NumericUtils.valueOfLong(parser.getText());
        }
        else if(fieldName.equals("shopId"))
        {
            shopId = NumericUtils.valueOfLong(parser.getText());
        }
        else if(fieldName.equals("buyerId"))
        {
            buyerId = NumericUtils.valueOfLong(parser.getText());
        }
        else if(fieldName.equals("uniqueKey"))
        {
            uniqueKey = parser.getText();
        }
        else
        {
            super.parseValue(parser, fieldName);
        }
    }
    //@formatter:on
    
    @Override
    protected void parseObject(JsonParser parser, String fieldName) throws JsonParseException, IOException
    //@formatter:off
    {
        // A nested talkRoom object replaces the default room with one parsed by
        // SendMessageModelRoomModel.valueOf, and other objects go to the base class.
        if(fieldName.equals("talkRoom"))
        {
            talkRoom =SendMessageModelRoomModel.valueOf(parser);
        }
        else
            super.parseObject(parser, fieldName);
    }
    //@formatter:on
    
    @Override
    public String toString()
    {
        // uniqueKey is printed under the label localChatId. Each field is on its own line,
        // separated by the platform line separator from %n.
        return String.format("{ id=%d%ncreated=%d%nmessage=%s%ntalkRoom.id=%d%ntype=%s%nuserId=%d" +
                //@formatter:off
                "%nhistoryPriKey=%d%nroomPriKey=%d%nshopId=%d%nbuyerId=%d" +
                //@formatter:on
                "%nlocalChatId=%s }",
                                 id,
                                 created,
                                 message,
                                 talkRoom.id,
                                 type,
                                 userId,
                                 //@formatter:off
                                 historyPriKey,
                                 roomPriKey,
                                 shopId,
                                 buyerId,
                                 //@formatter:on
                                 uniqueKey);
    }
    
    /**
     * The checks run in order and stop at the first failure, which throws with that field's name.
     * For example, id 5 with created 0 throws "created" before the room, type or user is checked.
     */
    public void validate() throws InvalidResponseException
    //@formatter:off
    {
        // Zero and negative values both fail. A freshly constructed model fails here, because id
        // defaults to 0.
        if(0 >= id)
        {
            throw new InvalidResponseException("id");
        }
        
        if(0 >= created)
        {
            throw new InvalidResponseException("created");
        }
        
        if(null == talkRoom)
        {
            throw new InvalidResponseException("talkRoom");
        }
        
        // An empty type fails here. A message is required only when getType maps the type to TEXT,
        // so other types may have a null message.
        if(StringUtils.isEmpty(type))
        {
            throw new InvalidResponseException("type");
        }
        else if(FetchMessageModel$Type.TEXT == FetchMessageModel$Type.getType(type) && null == message)
        {
            throw new InvalidResponseException("message");
        }
        
        // userId is checked last, so an earlier failure hides a bad user id.
        if(0 >= userId)
        {
            throw new InvalidResponseException("userId");
        }
    }
    //@formatter:on
    
    public static final Creator<SendMessageModel> CREATOR = new Creator<SendMessageModel>() {
        public SendMessageModel createFromParcel(Parcel parcel)
        {
            return new SendMessageModel(parcel);
        }
        
        public SendMessageModel[] newArray(int size)
        {
            return new SendMessageModel[size];
        }
    };
}
