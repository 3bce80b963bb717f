/*
 * Holds a page of UserModel entries with a hasMore flag, read from JSON by valueOf, copied through
 * a Parcel, or deep-copied by clone. getLastCursor gives the last entry's id, and isEmpty treats a
 * null items list the same as an empty one.
 */
package com.linecorp.lineec.android.data.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.type.PseudoBoolean;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.UserListModelIterater;
import unnamed.UserListModelCreator;

public class UserListModel extends BaseJacksonModel implements Parcelable, Serializable, Cloneable
{
    private static final long serialVersionUID = -1489378928008648062L;
    public static final Parcelable.Creator<UserListModel> CREATOR = new UserListModelCreator();

    @Key
    public ArrayList<UserModel> items = new ArrayList<UserModel>();

    @Key
    public boolean hasMore = false;

    public UserListModel()
    {
    }

    public UserListModel( Parcel in )
    {
        this();

        // Reads items and then the hasMore byte, the order writeToParcel writes them.
        in.readTypedList(items, UserModel.CREATOR);

        hasMore = PseudoBoolean.toBoolean(in.readByte());
    }

    public long getLastCursor()
    {
        // Returns the id of the final entry, or 0 for a null or empty list; with ids 10, 7 and 3
        // it returns 3.
        return (items == null || items.size() == 0) ? 0 : items.get(items.size() - 1).id;
    }

    @Override
    protected void parseValue( JsonParser jp, String text ) throws IOException, JsonParseException
    {
        if (text.equals("hasMore"))
        {
            // hasMore must be a JSON true or false token for getBooleanValue.
            hasMore = jp.getBooleanValue();
        }
        else
        {
            super.parseValue(jp, text);
        }
    }

    @Override
    protected void parseArray( JsonParser jp, String text ) throws JsonParseException, IOException
    {
        if (text.equals("items"))
        {
            // JacksonIterater walks the items array with a UserListModelIterater built from this
            // model and the parser.
            JacksonIterater.iterateArray(jp, new UserListModelIterater(this, jp));
        }
        else
        {
            super.parseArray(jp, text);
        }
    }

    public static UserListModel valueOf( JsonParser jp ) throws JsonParseException, IOException
    {
        UserListModel model = new UserListModel();
        model.populate(jp);
        return model;
    }

    public boolean isEmpty()
    {
        return items == null || items.isEmpty();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel out, int flags )
    {
        out.writeTypedList(items);

        out.writeByte(PseudoBoolean.toByte(hasMore));
    }

    @Override
    public UserListModel clone()
    {
        // Builds a new instance instead of calling super.clone, copies hasMore, and clones each
        // UserModel so the copy holds its own user objects rather than shared references.
        UserListModel clone = new UserListModel();

        clone.hasMore = hasMore;

        for(UserModel user : items)
        {
            clone.items.add(user.clone());
        }

        return clone;
    }
}
