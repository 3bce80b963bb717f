/*
 * Holds the single success flag of a read-report response, taken from the JSON boolean token.
 * Every other field name is passed to the base class.
 */
package com.linecorp.lineec.android.data.model.chat;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public class SendReadModel extends BaseJacksonModel
{
    //@formatter:off
    @Key
    public boolean success;
    //@formatter:on

    @Override
    protected void parseValue(JsonParser parser, String fieldName) throws JsonParseException, IOException
    //@formatter:off
    {
        if(fieldName.equals("success"))
        {
            // success stays false unless the JSON sets it.
            success = parser.getBooleanValue();
        }
        else
            super.parseValue(parser, fieldName);
    }
    //@formatter:on
}
