/*
 * Holds a list of UserAddressModel records read from JSON, with items starting as an empty list.
 */
package com.linecorp.lineec.android.data.model.user;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.UserAddressModelIterater;

public class UserAddressesModel extends BaseJacksonModel
{
    @Key
    public List<UserAddressModel> items = new ArrayList<UserAddressModel>();
    
    public UserAddressesModel()
    {
    }
    @Override
    protected void parseArray(JsonParser jp, String text) throws JsonParseException, IOException {
           
        if(text.equals("items"))
        {
            // JacksonIterater walks the items array using a UserAddressModelIterater built from
            // this model and the parser.
            JacksonIterater.iterateArray(jp, new UserAddressModelIterater(this, jp));
        }
        super.parseArray(jp, text);
    }
}
