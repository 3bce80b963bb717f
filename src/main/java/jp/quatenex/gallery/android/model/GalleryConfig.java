/*
 * Carries the gallery screen's options, selection limits, album target and current counts, and
 * passes them between components as a Parcelable. The no-argument constructor fills in defaults
 * through clear, while the Parcel constructor sets every field from the stream. For that reason
 * writeToParcel and that constructor must keep the same field order and types.
 */
package jp.quatenex.gallery.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import jp.quatenex.gallery.android.enums.GalleryMode;
import jp.quatenex.gallery.android.enums.GalleryType;
import jp.quatenex.gallery.android.media.PseudoBoolean;

import unnamed.GalleryConfigCreator;

public class GalleryConfig implements Parcelable {
    public int maxSelectCount = Integer.MAX_VALUE;
    public int limitSelectCount = Integer.MAX_VALUE;

    public String path;
    public String albumTitle;
    public GalleryType type;
    public GalleryMode mode;

    public boolean isMultiSelected;
    public boolean enableFilter;
    public boolean isUseGif;
    public boolean isMakeAlbum;

    /* 앨범 정보 */
    public long albumId;
    public int uploadId;
    public String groupId;
    public int chatType;

    public int currentAlbumCount;
    public int currentAlbumItemCount;

    public GalleryConfig() {
        // Without this call, the fields that have no initializer would be null, including type and
        // mode, and writeToParcel calls getValue on both.
        clear();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxSelectCount);
        dest.writeInt(limitSelectCount);
        dest.writeString(path);
        dest.writeString(albumTitle);
        // Enums travel as their string value and come back through fromValue in the Parcel
        // constructor.
        dest.writeString(type.getValue());
        dest.writeString(mode.getValue());
        // Each boolean is written as one byte through PseudoBoolean and read back with
        // PseudoBoolean.toBoolean at the same position.
        dest.writeByte(PseudoBoolean.toByte(isMultiSelected));
        dest.writeByte(PseudoBoolean.toByte(enableFilter));
        dest.writeByte(PseudoBoolean.toByte(isUseGif));
        dest.writeByte(PseudoBoolean.toByte(isMakeAlbum));
        dest.writeLong(albumId);
        dest.writeInt(uploadId);
        dest.writeString(groupId);
        dest.writeInt(chatType);
        dest.writeInt(currentAlbumCount);
        dest.writeInt(currentAlbumItemCount);
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field has to be added at the same
     * place in both.
     */
    public GalleryConfig(Parcel in) {
        maxSelectCount = in.readInt();
        limitSelectCount = in.readInt();
        path = in.readString();
        albumTitle = in.readString();
        type = GalleryType.fromValue(in.readString());
        mode = GalleryMode.fromValue(in.readString());
        isMultiSelected = PseudoBoolean.toBoolean(in.readByte());
        enableFilter = PseudoBoolean.toBoolean(in.readByte());
        isUseGif = PseudoBoolean.toBoolean(in.readByte());
        isMakeAlbum = PseudoBoolean.toBoolean(in.readByte());
        albumId = in.readLong();
        uploadId = in.readInt();
        groupId = in.readString();
        chatType = in.readInt();
        currentAlbumCount = in.readInt();
        currentAlbumItemCount = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GalleryConfig> CREATOR = new GalleryConfigCreator();

    /**
     * Restores the defaults: message type and image mode, multi-select and filter on, GIF use and
     * album making off, empty strings instead of null, and zero ids, chat type and counts.
     */
    public void clear() {
        maxSelectCount = Integer.MAX_VALUE;
        limitSelectCount = Integer.MAX_VALUE;

        path = "";
        albumTitle = "";
        type = GalleryType.MESSAGE;
        mode = GalleryMode.IMAGE;

        isMultiSelected = true;
        enableFilter = true;
        isUseGif = false;
        isMakeAlbum = false;

        albumId = 0;
        uploadId = 0;
        groupId = "";
        chatType = 0;

        currentAlbumCount = 0;
        currentAlbumItemCount = 0;
    }
}
