/*
 * Tracks one attachment upload: a numeric id, the source uri, a temporary file path, whether the
 * upload has finished, and the MediaModelForAttach describing the media. It is Parcelable and
 * Serializable, and toString uses reflection to print every field.
 */
package com.linecorp.lineec.android.data.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.type.PseudoBoolean;
import com.linecorp.lineec.android.util.ObjectUtils;

import java.io.Serializable;

import unnamed.MediaModelForAttachRequestCreator;

public class MediaModelForAttachRequest implements Parcelable, Serializable {
    private static final long serialVersionUID = -3654575489472132549L;

    public long id = 0;
    public String uri = "";
    public String tempFilePath = "";
    public boolean isUploadCompleted = false;
    public MediaModelForAttach mediaInfo = new MediaModelForAttach();
    /**
     * Not part of the parcel, so after unparceling it is null until set again.
     */
    public String oidFromResponse;

    @Override
    public int describeContents() {
        return 0;
    }

    public MediaModelForAttachRequest() {
    }

    /**
     * Reads id, uri, tempFilePath, the completion byte and mediaInfo in the same order
     * writeToParcel writes them.
     */
    public MediaModelForAttachRequest(Parcel in) {
        id = in.readLong();
        uri = in.readString();
        tempFilePath = in.readString();
        isUploadCompleted = PseudoBoolean.toBoolean(in.readByte());
        mediaInfo = MediaModelForAttach.class.cast(in.readParcelable(MediaModelForAttach.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(uri);
        dest.writeString(tempFilePath);
        dest.writeByte(PseudoBoolean.toByte(isUploadCompleted));
        dest.writeParcelable(mediaInfo, flags);
    }

    @Override
    public String toString() {
        return ObjectUtils.reflectionToString(this);
    }

    public static final Creator<MediaModelForAttachRequest> CREATOR = new MediaModelForAttachRequestCreator();
}
