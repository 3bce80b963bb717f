/*
 * Pairs a created timestamp with a UserModel, filled from JSON by valueOf or rebuilt from a Parcel
 * that holds created and then user. UserModel.valueOf parses the user key as a nested object,
 * NumericUtils converts created from its token text, and every other key goes to BaseJacksonModel.
 */
package com.linecorp.lineec.android.data.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.user.UserModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.UserExtModelCreator;

public class UserExtModel extends BaseJacksonModel implements Parcelable
{
    public static Parcelable.Creator<UserExtModel> CREATOR = new UserExtModelCreator();

    @Key
    public long created;
    
    @Key
    public UserModel user;

    public UserExtModel()
    {
        // These defaults keep user non-null for instances whose JSON has no user key.
        created = 0;
        user = new UserModel();
    }

    public UserExtModel(Parcel in)
    {
        created = in.readLong();
        
        // readValue returns whatever writeValue stored, so user is null here if it was null when
        // written; the class loader lets the Parcel find UserModel.
        user = UserModel.class.cast(in.readValue(UserModel.class.getClassLoader()));
        
    }

    @Override
    protected void parseObject(JsonParser jp, String text) throws JsonParseException, IOException
    {
        if (text.equals("user"))
        {
            user = UserModel.valueOf(jp);
        }
        else
        {
            super.parseObject(jp, text);
        }
    }

    @Override
    protected void parseValue(JsonParser jp, String text) throws IOException, JsonParseException
    {
        if (text.equals("created"))
        {
            created = NumericUtils.valueOfLong(jp.getText());
        }
        else
        {
            super.parseValue(jp, text);
        }

    }

    public static UserExtModel valueOf(JsonParser jp) throws JsonParseException, IOException
    {
        UserExtModel model = new UserExtModel();
        model.populate(jp);
        return model;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) 
    {
        out.writeLong(created);
        
        // user is written after created, matching the read order.
        out.writeValue(user);
    }
}
