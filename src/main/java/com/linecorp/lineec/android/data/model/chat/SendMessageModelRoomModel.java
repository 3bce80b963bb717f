/*
 * Holds the room part of a sent-message response, which is just a long id parsed from the JSON
 * token text. SendMessageModel.parseObject calls valueOf on the talkRoom object. The class is not
 * parcelable, so SendMessageModel parcels the id itself.
 */
package com.linecorp.lineec.android.data.model.chat;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public class SendMessageModelRoomModel extends BaseJacksonModel
{
	@Key
	public long id;
	
	@Override
	protected void parseValue(JsonParser parser, String fieldName) throws JsonParseException, IOException
	//@formatter:off
    {
        if(fieldName.equals("id"))
        {
            // Any other field name goes to the base class, so the id stays 0 if it is absent.
            id = NumericUtils.valueOfLong(parser.getText());
        }
        else
            super.parseValue(parser, fieldName);
    }
    //@formatter:on
	
	public static SendMessageModelRoomModel valueOf(JsonParser parser) throws JsonParseException, IOException
	{
		SendMessageModelRoomModel model = new SendMessageModelRoomModel();
		model.populate(parser);
		return model;
	}
}
