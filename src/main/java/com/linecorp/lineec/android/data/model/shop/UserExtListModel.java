/*
 * Holds one page of UserExtModel entries plus a hasMore flag, filled from JSON by valueOf or
 * rebuilt from a Parcel. UserExtModelIterater walks the items key element by element, hasMore is
 * read as a boolean token, and other keys go to BaseJacksonModel.
 */
package com.linecorp.lineec.android.data.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;
import java.util.ArrayList;

import jp.quatenex.gallery.android.media.PseudoBoolean;
import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.UserExtModelIterater;
import unnamed.UserExtListModelCreator;

public class UserExtListModel extends BaseJacksonModel implements Parcelable
{
    public static Parcelable.Creator<UserExtListModel> CREATOR = new UserExtListModelCreator();
    
    @Key
    public ArrayList<UserExtModel> items = new ArrayList<UserExtModel>();
    
    @Key
    public boolean hasMore = false;
    
    public UserExtListModel()
    {
    }
    
    public UserExtListModel(Parcel in)
    {
        // There is no this() call here, but the field initializer has already made items a
        // non-null list, which readTypedList needs in order to fill it; reads follow the order
        // writeToParcel uses.
        in.readTypedList(items, UserExtModel.CREATOR);
        
        hasMore = PseudoBoolean.toBoolean(in.readByte());
    }
    
    @Override
    protected void parseArray(JsonParser jp, String text) throws JsonParseException, IOException
    {
        if (text.equals("items"))
        {
            JacksonIterater.iterateArray(jp, new UserExtModelIterater(this, jp));
        }
        else
        {
            super.parseArray(jp, text);
        }
    }
    
    @Override
    protected void parseValue(JsonParser jp, String text) throws IOException, JsonParseException
    {
        if (text.equals("hasMore"))
        {
            // getBooleanValue accepts only a JSON true or false token for hasMore.
            hasMore = jp.getBooleanValue();
        }
        else
        {
            super.parseValue(jp, text);
        }
    }
     
    public static UserExtListModel valueOf(JsonParser jp) throws JsonParseException, IOException
    {
        UserExtListModel model = new UserExtListModel();
        model.populate(jp);
        return model;
    }
    
    @Override
    public int describeContents() 
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) 
    {
        out.writeTypedList(items);
        
        // hasMore is written as a single byte through PseudoBoolean and must stay after items to
        // match the reading constructor.
        out.writeByte(PseudoBoolean.toByte(hasMore));
    }
}
