/*
 * Represents one shop review: its creation time, id, text, rating and author. It is filled from
 * JSON through parseObject and parseValue, or from a Parcel in the fixed order created, id, text,
 * rating, user. Identity rests on id alone: equals, hashCode and compareTo all use only id, so two
 * reviews with the same id but different text count as equal and sort together.
 */
package com.linecorp.lineec.android.data.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.user.UserModel;

import java.io.IOException;
import java.io.Serializable;

import jp.quatenex.line.android.common.lib.util.NumericUtils;
import jp.quatenex.line.android.common.lib.util.StringUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public class ShopReviewModel extends BaseJacksonModel implements Parcelable, Serializable, Comparable<ShopReviewModel> {
    private static final long serialVersionUID = 7906999348002987403L;

    public static final Parcelable.Creator<ShopReviewModel> CREATOR = new ShopReviewModelCreator();

    @Key
    public long created;

    @Key
    public long id;

    @Key
    public String text;

    @Key
    public float rating;

    @Key
    public UserModel user;

    public ShopReviewModel() {
        created = 0;
        id = 0;
        text = "";
        rating = 0.0f;
        user = new UserModel();
    }

    /**
     * this() sets the defaults first, then every field is overwritten in the same order
     * writeToParcel wrote it; changing the order on one side only would misread the Parcel.
     */
    public ShopReviewModel(Parcel in) {
        this();
        created = in.readLong();
        id = in.readLong();
        text = in.readString();
        rating = in.readFloat();
        user = (UserModel) in.readValue(UserModel.class.getClassLoader());
    }

    @Override
    protected void parseObject(JsonParser jParser, String key) throws JsonParseException, IOException {
        if (key.equals("user")) {
            user = UserModel.valueOf(jParser);
        } else {
            super.parseObject(jParser, key);
        }
    }

    @Override
    protected void parseValue(JsonParser jParser, String key) throws IOException, JsonParseException {
        if (key.equals("created")) {
            // The token's text is converted with NumericUtils rather than read as a typed number
            // token.
            created = NumericUtils.valueOfLong(jParser.getText());
        } else if (key.equals("id")) {
            id = NumericUtils.valueOfLong(jParser.getText());
        } else if (key.equals("text")) {
            text = jParser.getText();
        } else if (key.equals("rating")) {
            // The text is parsed as a double and then narrowed to float, so "4.5" becomes 4.5f.
            rating = (float) NumericUtils.valueOfDouble(jParser.getText());
        } else {
            super.parseValue(jParser, key);
        }
    }

    /**
     * Starts from the defaults, so any key that is absent from the JSON keeps its constructor
     * value.
     */
    public static ShopReviewModel valueOf(JsonParser jParser) throws JsonParseException, IOException {
        ShopReviewModel model = new ShopReviewModel();
        model.populate(jParser);
        return model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(created);
        dest.writeLong(id);
        dest.writeString(text);
        dest.writeFloat(rating);
        dest.writeValue(user);
    }

    /**
     * True only when both id and text are still at their defaults; rating and user are ignored.
     */
    public boolean isEmpty() {
        return id == 0 && StringUtils.isEmpty(text);
    }

    @Override
    public int compareTo(ShopReviewModel another) {
        // Explicit comparisons avoid subtracting the ids, since a long difference cast to int
        // could overflow or lose its sign.
        if (id > another.id) {
            return 1;
        } else if (id < another.id) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean equals(Object another) {
        return another instanceof ShopReviewModel && ((ShopReviewModel) another).id == id;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32, e.g. id = (1L << 32) | 5 gives 1 ^ 5 = 4;
        // because it uses only id, it stays consistent with equals.
        return (int) (id ^ (id >>> 32));
    }
}
