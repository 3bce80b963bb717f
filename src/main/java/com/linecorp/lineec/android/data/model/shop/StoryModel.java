/*
 * Represents one story post read from JSON and passed between Android components. A story is built
 * in one of two ways: valueOf fills a default instance from a streaming Jackson parser through the
 * parse hooks below, or the Parcel constructor reads back what writeToParcel wrote. Identity rests
 * on id alone, since equals, hashCode and compareTo all use it, and isEmpty treats id 0 as no
 * story. Keys the hooks do not recognise go to BaseJacksonModel.
 */
package com.linecorp.lineec.android.data.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.goods.CommentListModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.data.type.PseudoBoolean;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;
import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.StoryMediaIterater;
import unnamed.StoryLikeUserIterater;
import unnamed.StoryItemIterater;
import unnamed.StoryModelCreator;

public class StoryModel extends BaseJacksonModel implements Parcelable, Serializable, Comparable<StoryModel>
{
    private static final long serialVersionUID = 7906999348002987402L;
    /**
     * Android finds the Parcelable factory through this static field, which must be named CREATOR;
     * StoryModelCreator rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<StoryModel> CREATOR = new StoryModelCreator();
    
    @Key
    public long created = 0;

    @Key
    public long id = 0;

    @Key
    public int likeCount = 0;

    @Key
    public int commentCount = 0;

    @Key
    public boolean liked = false;

    /**
     * Object and list fields start non-null, so they stay non-null when the JSON leaves out these
     * keys.
     */
    @Key
    public ShopModel shop = new ShopModel();

    @Key
    public String text = "";

    @Key
    public CommentListModel comments = new CommentListModel();

    @Key
    public ArrayList<MediaModel> medias = new ArrayList<MediaModel>();

    @Key
    public ArrayList<UserModel> likeUsers = new ArrayList<UserModel>();

    @Key
    public long updated;
    
    @Key
    public String status = "";
    
    @Key
    public String type = "";

    @Key
    public ArrayList<GoodsModel> items = new ArrayList<GoodsModel>();

    @Key
    public long referenceId = 0;
    
    @Key
    public String title = "";
    
    public StoryModel()
    {
    }

    public StoryModel(Parcel in)
    {
        this();
        
        // Fields are read in exactly the order writeToParcel writes them. A Parcel carries no
        // field names, so adding, removing or moving a field on one side only shifts every later
        // read.
        created = in.readLong();

        id = in.readLong();

        likeCount = in.readInt();

        commentCount = in.readInt();

        // liked travels as one byte, written by PseudoBoolean.toByte and turned back here by
        // PseudoBoolean.toBoolean.
        liked = PseudoBoolean.toBoolean(in.readByte());
        
        // readValue needs the class loader to find the model's class, and it returns Object; the
        // cast throws ClassCastException if another type comes back, and it lets null through.
        shop = ShopModel.class.cast(in.readValue(ShopModel.class.getClassLoader()));

        text = in.readString();

        comments = CommentListModel.class.cast(in.readValue(CommentListModel.class.getClassLoader()));
        // readTypedList fills the list it is given rather than returning one, so a fresh list is
        // made first.
        medias = new ArrayList<MediaModel>();
        in.readTypedList(medias, MediaModel.CREATOR);
        
        likeUsers = new ArrayList<UserModel>();
        in.readTypedList(likeUsers, UserModel.CREATOR);
        
        status = in.readString();
        
        type = in.readString();
        
        items = new ArrayList<GoodsModel>();
        in.readTypedList(items, GoodsModel.CREATOR);
        
        referenceId = in.readLong();
        
        title = in.readString();
    }

    @Override
    protected void parseObject(JsonParser jp, String text) throws JsonParseException, IOException
    {
        if (text.equals("shop"))
        {
            shop = ShopModel.valueOf(jp);
        }
        else if (text.equals("comments"))
        {
            comments = CommentListModel.valueOf(jp);
        }
        else
        {
            super.parseObject(jp, text);
        }
    }

    @Override
    protected void parseArray(JsonParser jp, String text) throws JsonParseException, IOException
    {
        if (text.equals("medias"))
        {
            // JacksonIterater walks each array with an iterater built from this model and the
            // parser; likeUsers and items are handled the same way with their own iteraters.
            JacksonIterater.iterateArray(jp, new StoryMediaIterater(this, jp));
        }
        else if (text.equals("likeUsers"))
        {
            JacksonIterater.iterateArray(jp, new StoryLikeUserIterater(this, jp));
        }
        else if(text.equals("items"))
        {
            JacksonIterater.iterateArray(jp, new StoryItemIterater(this, jp));
        }
        else
        {
            super.parseArray(jp, text);
        }
    }

    @Override
    protected void parseValue(JsonParser jp, String text) throws IOException, JsonParseException
    {
        if (text.equals("id"))
        {
            // Numbers are taken from the token text and converted by NumericUtils, so each value
            // reaches its field through its string form.
            id = NumericUtils.valueOfLong(jp.getText());
        }
        else if (text.equals("created"))
        {
            created = NumericUtils.valueOfLong(jp.getText());
        }
        else if (text.equals("likeCount"))
        {
            likeCount = NumericUtils.valueOfInt(jp.getText());
        }
        else if (text.equals("text"))
        {
            // The parameter named text hides the field, so this.text is needed to store the story
            // body instead of reassigning the key.
            this.text = jp.getText();
        }
        else if (text.equals("commentCount"))
        {
            commentCount = NumericUtils.valueOfInt(jp.getText());
        }
        else if (text.equals("liked"))
        {
            // Jackson's getBooleanValue needs a true or false token and throws JsonParseException
            // otherwise, so a quoted or numeric liked value fails the parse.
            liked = jp.getBooleanValue();
        }
        else if (text.equals("status"))
        {
            status = jp.getText();
        }
        else if (text.equals("type"))
        {
            type = jp.getText();
        }
        else if (text.equals("referenceId"))
        {
            referenceId = NumericUtils.valueOfLong(jp.getText());
        }
        else if (text.equals("title"))
        {
            title = jp.getText();
        }
        else
        {
            super.parseValue(jp, text);
        }

    }

    public static StoryModel valueOf(JsonParser jp) throws JsonParseException, IOException
    {
        StoryModel model = new StoryModel();
        // populate, inherited from BaseJacksonModel, fills the new instance; any field missing
        // from the JSON keeps its initializer default.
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
        out.writeLong(created);
        
        out.writeLong(id);
        
        out.writeInt(likeCount);
        
        out.writeInt(commentCount);
        
        out.writeByte(PseudoBoolean.toByte(liked));
        
        out.writeValue(shop);
        
        out.writeString(text);
        
        out.writeValue(comments);
        
        out.writeTypedList(medias);
        
        out.writeTypedList(likeUsers);
        
        out.writeString(status);
        
        out.writeString(type);
        
        out.writeTypedList(items);
        
        out.writeLong(referenceId);
        
        out.writeString(title);
    }

    public boolean isEmpty()
    {
        // 0 is the default id, so a story built without an id from JSON or a parcel counts as
        // empty.
        return id == 0;
    }
    
    @Override
    public boolean equals(Object o)
    {
        if (o instanceof StoryModel)
        {
            // Two stories are equal when their ids match, whatever their other fields hold, which
            // keeps equals consistent with hashCode and compareTo.
            return ((StoryModel) o).id == id;
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        // Folds the high 32 bits of id into the low 32 before the int cast; for example, id
        // 0x100000002 gives 1 XOR 2, which is 3.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int compareTo(StoryModel another)
    {
        // Explicit comparisons sort by id in ascending order without the overflow that subtracting
        // longs and casting to int could cause; ids 5 and 9 give -1.
        return id > another.id ? 1 : (id < another.id ? -1 : 0);
    }
    
}
