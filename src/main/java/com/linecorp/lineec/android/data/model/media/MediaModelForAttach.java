/*
 * Describes a media item being attached: its type code, server oid, hash, size, dimensions and
 * local file path, plus a local flag and an orgOid. It extends BaseStatusHolderModel, whose parcel
 * data is written first. The factories build instances from a streaming Jackson parser, from an
 * org.json object, or from a local file, and isEmpty decides by media type whether the item holds
 * anything.
 */
package com.linecorp.lineec.android.data.model.media;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.linecorp.lineec.android.data.model.BaseStatusHolderModel;
import com.linecorp.lineec.android.data.type.MediaType;

import java.io.IOException;
import java.io.Serializable;

import jp.quatenex.gallery.android.media.PseudoBoolean;
import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MediaModelForAttachCreator;

public class MediaModelForAttach extends BaseStatusHolderModel implements Parcelable, Serializable {
    private static final long serialVersionUID = 4537832540294031979L;

    /**
     * All fields default to empty strings, zero or false, never null, so TextUtils checks and
     * parceling work on a fresh instance.
     */
    public String type = "";
    public String oid = "";
    public String hash = "";
    public int fileSize = 0;
    public int width = 0;
    public int height = 0;
    public String filePath = "";
    public boolean isLocal = false;
    public String orgOid = "";

    public MediaModelForAttach() {
        super();
    }

    /**
     * super(in) must run first because writeToParcel writes the superclass data before this
     * class's fields. The remaining reads mirror that order exactly.
     */
    public MediaModelForAttach(Parcel in) {
        super(in);
        type = in.readString();
        oid = in.readString();
        hash = in.readString();
        fileSize = in.readInt();
        width = in.readInt();
        height = in.readInt();
        filePath = in.readString();
        isLocal = PseudoBoolean.toBoolean(in.readByte());
        orgOid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(type);
        dest.writeString(oid);
        dest.writeString(hash);
        dest.writeInt(fileSize);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(filePath);
        dest.writeByte(PseudoBoolean.toByte(isLocal));
        dest.writeString(orgOid);
    }

    @Override
    public boolean isEmpty() {
        boolean isEmpty;

        switch (MediaType.typeOf(type)) {
            case IMAGE:
            case VIDEO:
                isEmpty = TextUtils.isEmpty(oid) && TextUtils.isEmpty(filePath);
                break;

            default:
                isEmpty = super.isEmpty();
                break;
        }

        return isEmpty;
    }

    public MediaType getType() {
        return MediaType.typeOf(type);
    }

    /**
     * Stores the type's code string, not the enum. mediaType must be non-null because getCode is
     * called on it.
     */
    public void setType(MediaType mediaType) {
        type = mediaType.getCode();
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public boolean isLocal() {
        return isLocal;
    }

    /**
     * Expects the parser to be inside an object, and consumes tokens up to its END_OBJECT. Only
     * type, oid, fileSize, width and height are read; other keys are passed over, and hash,
     * filePath and orgOid keep their defaults.
     */
    public static MediaModelForAttach valueOf(JsonParser jp) throws JsonParseException, IOException {
        MediaModelForAttach media = new MediaModelForAttach();

        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            // Moves from the field name onto its value, so that getText returns the value rather
            // than the key.
            jp.nextToken();

            if (fieldName.equals("type")) {
                media.setType(MediaType.typeOf(jp.getText()));

            } else if (fieldName.equals("oid")) {
                media.setOid(jp.getText());

            } else if (fieldName.equals("fileSize")) {
                media.setFileSize(NumericUtils.valueOfInt(jp.getText()));

            } else if (fieldName.equals("width")) {
                media.setWidth(NumericUtils.valueOfInt(jp.getText()));

            } else if (fieldName.equals("height")) {
                media.setHeight(NumericUtils.valueOfInt(jp.getText()));
            }
        }

        return media;
    }

    /**
     * optString returns "" and optInt returns 0 for missing keys, so absent fields fall back to
     * the same defaults as a new instance.
     */
    public static MediaModelForAttach valueOf(JSONObject jsonObject) throws JSONException {
        MediaModelForAttach media = new MediaModelForAttach();
        media.setType(MediaType.typeOf(jsonObject.optString("type")));

        // VIDEO takes only the oid. Every other type also reads fileSize, width and height.
        switch (media.getType()) {
            case VIDEO:
                media.setOid(jsonObject.optString("oid"));
                break;

            default:
                media.setOid(jsonObject.optString("oid"));
                media.setFileSize(jsonObject.optInt("fileSize"));
                media.setWidth(jsonObject.optInt("width"));
                media.setHeight(jsonObject.optInt("height"));
                break;
        }

        return media;
    }

    /**
     * The result has a filePath but no oid, which is enough for isEmpty to report false for IMAGE
     * or VIDEO.
     */
    public static MediaModelForAttach newLocalMedia(MediaType type, String path) {
        MediaModelForAttach media = new MediaModelForAttach();
        media.setLocal(true);
        media.setType(type);
        media.setFilePath(path);

        return media;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaModelForAttach> CREATOR = new MediaModelForAttachCreator();
}
