/*
 * The media reference sent in requests, carrying oid, placeholder color and type, with @Key
 * marking the fields for the Google API client's JSON mapping. It can be passed as a Parcelable.
 */
package com.linecorp.lineec.android.data.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;

import java.text.MessageFormat;

import unnamed.MediaModelForRequestCreator;

public class MediaModelForRequest extends BaseModel implements Parcelable {
    /**
     * Unlike the other media models, these fields start as null rather than "".
     */
    @Key
    public String oid;

    @Key
    public String placeholderColor;

    @Key
    public String type;

    public MediaModelForRequest() {
    }

    public MediaModelForRequest(Parcel in) {
        oid = in.readString();
        placeholderColor = in.readString();
        type = in.readString();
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
    }

    /**
     * Only oid and type are printed; placeholderColor is left out.
     */
    @Override
    public String toString() {
        return MessageFormat.format("{0} : oid={1} / type={2}", MediaModelForRequest.class.getSimpleName(), oid, type);
    }

    public static Parcelable.Creator<MediaModelForRequest> CREATOR = new MediaModelForRequestCreator();
}
