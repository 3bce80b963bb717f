/*
 * The media reference sent in requests that also names a purpose, such as a shop profile or cover
 * image. It can be parceled, serialized or cloned, and can be built from a stored MediaModel. Its
 * fields are @Key-annotated for the Google API client's JSON mapping.
 */
package com.linecorp.lineec.android.data.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;

import java.io.Serializable;
import java.text.MessageFormat;

import unnamed.MediaRequestModelCreator;

public class MediaRequestModel extends BaseModel implements Parcelable, Serializable, Cloneable {
    private static final long serialVersionUID = 913667599501394411L;

    /**
     * Each constant's value equals its own name. purposeType below is a plain String, so callers
     * pass getValue() into setPurposeType.
     */
    public enum PurposeType {
        SHOP_PROFILE_IMAGE("SHOP_PROFILE_IMAGE"),
        SHOP_COVER_IMAGE("SHOP_COVER_IMAGE");

        final String value;

        private PurposeType(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    @Key
    public String oid = "";

    @Key
    public String placeholderColor = "";

    @Key
    public String type = "";

    @Key
    public String purposeType = "";

    public MediaRequestModel() {
    }

    public MediaRequestModel(Parcel src) {
        oid = src.readString();
        placeholderColor = src.readString();
        type = src.readString();
        purposeType = src.readString();
    }

    public MediaRequestModel(MediaRequestModel src) {
        oid = src.oid;
        placeholderColor = src.placeholderColor;
        type = src.type;
        purposeType = src.purposeType;
    }

    /**
     * Returns this so a call can follow fromMediaModel in one chain.
     */
    public MediaRequestModel setPurposeType(String purposeType) {
        this.purposeType = purposeType;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oid);
        dest.writeString(placeholderColor);
        dest.writeString(type);
        dest.writeString(purposeType);
    }

    @Override
    public String toString() {
        return MessageFormat.format("{0} : oid={1} / type={2}", MediaRequestModel.class.getSimpleName(), oid, type);
    }

    @Override
    public MediaRequestModel clone()  {
        MediaRequestModel mediaModel = new MediaRequestModel();
        mediaModel.oid = oid;
        mediaModel.placeholderColor = placeholderColor;
        mediaModel.type = type;
        mediaModel.purposeType = purposeType;

        return mediaModel;
    }

    /**
     * Copies oid, placeholderColor and type. The id and status of the source are dropped, and
     * purposeType stays "" until setPurposeType is called.
     */
    public static MediaRequestModel fromMediaModel(MediaModel model) {
        MediaRequestModel mediaModel = new MediaRequestModel();
        mediaModel.oid = model.oid;
        mediaModel.placeholderColor = model.placeholderColor;
        mediaModel.type = model.type;

        return mediaModel;
    }

    public static Parcelable.Creator<MediaRequestModel> CREATOR = new MediaRequestModelCreator();
}
