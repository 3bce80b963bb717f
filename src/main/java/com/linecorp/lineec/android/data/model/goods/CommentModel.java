/*
 * Represents one comment, made of a creation time, id, text, author and status, parsed from
 * streamed JSON or from a Parcel. Identity is the id alone: equals, hashCode and compareTo use
 * only id. Two comments with the same id but different text are therefore equal, and sorting
 * orders comments by ascending id. valueOf calls populate, which hands the nested "user" object to
 * UserModel.valueOf and the scalar fields to parseValue.
 */
package com.linecorp.lineec.android.data.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.user.UserModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.CommentModelCreator;

public class CommentModel extends BaseJacksonModel implements Parcelable, Comparable<CommentModel> {
    public static final Parcelable.Creator<CommentModel> CREATOR = new CommentModelCreator();

    @Key
    public long created;
    @Key
    public long id;
    @Key
    public String text;
    @Key
    public UserModel user;
    @Key
    public String status;

    public CommentModel() {
        super();

        this.created = 0L;
        this.id = 0L;
        this.text = "";
        this.user = new UserModel();
        this.status = "";
    }

    /**
     * Fields are read in the exact order writeToParcel writes them. The user goes through
     * readValue, so its type is recorded and a null user round-trips.
     */
    public CommentModel(Parcel in) {
        this.created = in.readLong();
        this.id = in.readLong();
        this.text = in.readString();
        this.user = UserModel.class.cast(in.readValue(UserModel.class.getClassLoader()));
        this.status = in.readString();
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
        dest.writeValue(user);
        dest.writeString(status);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CommentModel ? this.id == ((CommentModel) obj).id : false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, consistent with
        // equals comparing only id. For example, id 0x100000002 gives 1 ^ 2 = 3.
        return (int) (this.id ^ (this.id >>> 32));
    }

    @Override
    public int compareTo(CommentModel another) {
        // Compares explicitly instead of subtracting, because casting the difference of two longs
        // to int could overflow and flip the sign.
        if (this.id > another.id) {
            return 1;
        } else if (this.id < another.id) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    protected void parseObject(JsonParser jp, String fieldName) throws JsonParseException, IOException {
        if (fieldName.equals("user")) {
            this.user = UserModel.valueOf(jp);
        } else {
            super.parseObject(jp, fieldName);
        }
    }

    @Override
    protected void parseValue(JsonParser jp, String fieldName) throws JsonParseException, IOException {
        // created and id are converted from the token text by NumericUtils, while text and status
        // keep the raw text.
        if (fieldName.equals("created")) {
            this.created = NumericUtils.valueOfLong(jp.getText());
        } else if (fieldName.equals("id")) {
            this.id = NumericUtils.valueOfLong(jp.getText());
        } else if (fieldName.equals("text")) {
            this.text = jp.getText();
        } else if (fieldName.equals("status")) {
            this.status = jp.getText();
        } else {
            super.parseValue(jp, fieldName);
        }
    }

    public static CommentModel valueOf(JsonParser jp) throws JsonParseException, IOException {
        CommentModel CommentModel = new CommentModel();
        CommentModel.populate(jp);
        return CommentModel;
    }
}
