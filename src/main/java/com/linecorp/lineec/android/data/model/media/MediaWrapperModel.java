/*
 * Pairs a MediaModel with a local file path so that both can travel together as one Parcelable.
 */
package com.linecorp.lineec.android.data.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MediaWrapperModelCreator;

public class MediaWrapperModel implements Parcelable {
    public MediaModel media;
    public String localPath;

    public MediaWrapperModel() {
        media = new MediaModel();
        localPath = "";
    }

    public MediaWrapperModel(MediaModel media) {
        this.media = media;
        localPath = "";
    }

    /**
     * readValue and writeValue carry a type tag with the value, so a null media written by
     * writeToParcel is read back as null.
     */
    public MediaWrapperModel(Parcel in) {
        media = MediaModel.class.cast(in.readValue(MediaModel.class.getClassLoader()));
        localPath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(media);
        dest.writeString(localPath);
    }

    public static Parcelable.Creator<MediaWrapperModel> CREATOR = new MediaWrapperModelCreator();
}
