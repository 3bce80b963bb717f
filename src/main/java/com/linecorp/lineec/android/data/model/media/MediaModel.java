/*
 * A stored media reference (numeric id, object id, placeholder color, type and status) that is
 * filled from JSON through the BaseJacksonModel populate and parseValue hooks. It can be passed as
 * a Parcelable, Java-serialized, or copied. It also converts from the registration model
 * MediaModelForRegister.
 */
package com.linecorp.lineec.android.data.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;

import java.io.IOException;
import java.io.Serializable;
import java.text.MessageFormat;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.MediaModelCreator;

public class MediaModel extends BaseJacksonModel implements Parcelable, Serializable, Cloneable {
    private static final long serialVersionUID = 913667599501394411L;

    @Key
    public long id = 0;

    @Key
    public String oid = "";

    @Key
    public String placeholderColor = "";

    @Key
    public String type = "";

    @Key
    public String status = "";

    public MediaModel() {
        super();
    }

    /**
     * Reads the five fields in the order writeToParcel writes them; both sides must change
     * together.
     */
    public MediaModel(Parcel src) {
        id = src.readLong();
        oid = src.readString();
        placeholderColor = src.readString();
        type = src.readString();
        status = src.readString();
    }

    /**
     * A field-by-field copy. The fields are all primitives or immutable Strings, so the copy
     * shares nothing mutable with src.
     */
    public MediaModel(MediaModel src) {
        id = src.id;
        oid = src.oid;
        placeholderColor = src.placeholderColor;
        type = src.type;
        status = src.status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(oid);
        dest.writeString(placeholderColor);
        dest.writeString(type);
        dest.writeString(status);
    }

    /**
     * Emptiness depends only on id. For example, a model made by fromRegisterModel keeps id 0 and
     * so reports empty even though it has an oid.
     */
    public boolean isEmpty() {
        return id == 0;
    }

    @Override
    public String toString() {
        return MessageFormat.format("{0} : id={1} / oid={2} / type={3}", MediaModel.class.getSimpleName(), id, oid, type);
    }

    @Override
    public MediaModel clone()  {
        return new MediaModel(this);
    }

    /**
     * Copies oid, placeholderColor and type only. id stays 0 and status stays "".
     */
    public static MediaModel fromRegisterModel(MediaModelForRegister registerModel) {
        MediaModel mediaModel = new MediaModel();
        mediaModel.oid = registerModel.oid;
        mediaModel.placeholderColor = registerModel.placeholderColor;
        mediaModel.type = registerModel.type;

        return mediaModel;
    }

    @Override
    protected void parseValue(JsonParser parser, String key) throws IOException, JsonParseException {
        if (key.equals("id")) {
            // The id arrives as text and is converted by NumericUtils.valueOfLong, so it is read
            // through getText rather than a numeric accessor.
            id = NumericUtils.valueOfLong(parser.getText());

        } else if (key.equals("oid")) {
            oid = parser.getText();

        } else if (key.equals("placeholderColor")) {
            placeholderColor = parser.getText();

        } else if (key.equals("type")) {
            type = parser.getText();

        } else if (key.equals("status")) {
            status = parser.getText();

        } else {
            super.parseValue(parser, key);
        }
    }

    /**
     * Builds a fresh model and lets populate drive parseValue for each key the parser yields.
     */
    public static MediaModel valueOf(JsonParser parser) throws JsonParseException, IOException {
        MediaModel model = new MediaModel();
        model.populate(parser);

        return model;
    }

    public static Parcelable.Creator<MediaModel> CREATOR = new MediaModelCreator();
}
