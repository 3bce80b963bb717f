/*
 * Describes one gallery photo or video as a mutable record of media-store fields, edit and deco
 * state, and display size, and passes it between components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, and copy mirrors most of them onto
 * another instance. Several getters build cache keys by joining the content URI, the file's
 * last-modified time, a size type, id, rotation and path with a delimiter. The media type is
 * worked out lazily, and the aspect ratio only when asked for, rather than on every field change.
 */
package jp.quatenex.gallery.android.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import jp.quatenex.gallery.android.deco.filter.FilterType;
import jp.quatenex.gallery.android.model.AspectRatio;

import unnamed.MediaItemCreator;

public final class MediaItem implements Parcelable
{
    /**
     * Size-type codes put into the download keys: small for the grid and thumbnail keys, big for
     * the full-view key.
     */
    public static final int IMAGE_TYPE_SMALL = 0;
    public static final int IMAGE_TYPE_BIG = 2;
    public static final int MEDIA_TYPE_IMAGE = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;

    /**
     * Placed between each pair of fields in the download keys.
     */
    public static final String MEDIA_DELIMITER = "~/.";

    /**
     * Bounds for plausible timestamps, set at 5 and 65 years of 365 days past the Unix epoch; for
     * example 5*365*24*60*60 = 157,680,000 s, times 1000L = 157,680,000,000 ms. The int products
     * before the long factor stay below Integer.MAX_VALUE only while the year count stays under 69
     * (65 years is 2,049,840,000 s).
     */
    public static final long MIN_VALID_DATE_IN_MS = 5 * 365 * 24 * 60 * 60 * 1000L;
    public static final long MAX_VALID_DATE_IN_MS = 65 * 365 * 24 * 60 * 60 * 1000L;
    /**
     * The same bounds in seconds, for the date fields that are stored in seconds.
     */
    public static final long MIN_VALID_DATE_IN_SEC = MIN_VALID_DATE_IN_MS / 1000L;
    public static final long MAX_VALID_DATE_IN_SEC = MAX_VALID_DATE_IN_MS / 1000L;

    public long id;
    public String caption;
    /**
     * 外部ストレージに保存された画像のURI (例：content://media/external/images/media/5)
     */
    public String contentUri;
    /**
     * 編集後のサムネイルやギャラリー上のOBSファイルのURI
     */
    public String editedFileUri;

    public String mimeType;
    /*
     * It must be same as that of MediaItem#MEDIA_TYPE_IMAGE, MEDIA_TYPE_VIDEO.
     */
    private int mMediaType = -1;
    public String obsId;

    public long bucketId;
    public double latitude;
    public double longitude;
    /**
     * The date fields use different units: date taken is in milliseconds, while modified and added
     * are in seconds; 0 means unset and fails the matching validity check.
     */
    public long dateTakenInMs = 0;
    public long dateModifiedInSec = 0;
    public long dateAddedInSec = 0;
    public int durationInSec;

    /**
     * 元の写真の回転角度
     */
    public float rotation;
    public String filePath;
    public boolean isEdited = false;
    public boolean isDecoed = false;
    public boolean isSelected = false;
    public boolean isOBSExpired = false;
    public boolean isOBSFile = false;
    /**
     * デコ済み写真の回転角度
     */
    public float decoedRotation = 0;
    public int width = 0;
    public int height = 0;
    /**
     * Not parcelled or copied; it stays ONE_TO_ONE until determineAspectRatio runs after width and
     * height are set.
     */
    private AspectRatio mAspectRatio = AspectRatio.ONE_TO_ONE;

    public FilterType selectedFilterType = FilterType.ORIGINAL;

    /**
     * Starts the strings used in keys and lookups as empty rather than null; id stays 0, which
     * marks the item as empty.
     */
    public MediaItem()
    {
        editedFileUri = "";
        caption = "";
        filePath = "";
    }

    /**
     * Used by Android to rebuild items from a Parcel, and by MediaSet when it reads its typed
     * list.
     */
    public static final Parcelable.Creator<MediaItem> CREATOR = new MediaItemCreator();

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one must be
     * added at the same position in the other, or every later value shifts.
     */
    public MediaItem(final Parcel in)
    {
        id = in.readLong();
        caption = in.readString();
        contentUri = in.readString();
        editedFileUri = in.readString();
        mimeType = in.readString();
        obsId = in.readString();
        // Carries the cached type, which may be -1, so an unresolved type is still resolved from
        // mimeType after transfer.
        mMediaType = in.readInt();
        bucketId = in.readLong();
        latitude = in.readDouble();
        longitude = in.readDouble();
        dateTakenInMs = in.readLong();
        dateModifiedInSec = in.readLong();
        dateAddedInSec = in.readLong();
        durationInSec = in.readInt();
        rotation = in.readFloat();
        decoedRotation = in.readFloat();
        filePath = in.readString();
        // Each flag travels as one byte; any nonzero byte reads back as true.
        isEdited = PseudoBoolean.toBoolean(in.readByte());
        isDecoed = PseudoBoolean.toBoolean(in.readByte());
        isSelected = PseudoBoolean.toBoolean(in.readByte());
        isOBSExpired = PseudoBoolean.toBoolean(in.readByte());
        isOBSFile = PseudoBoolean.toBoolean(in.readByte());
        // The filter is sent as its typeId and mapped back with FilterType.fromValue.
        selectedFilterType = FilterType.fromValue(in.readInt());
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel out, final int flags)
    {
        out.writeLong(id);
        out.writeString(caption);
        out.writeString(contentUri);
        out.writeString(editedFileUri);
        out.writeString(mimeType);
        out.writeString(obsId);
        out.writeInt(mMediaType);
        out.writeLong(bucketId);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeLong(dateTakenInMs);
        out.writeLong(dateModifiedInSec);
        out.writeLong(dateAddedInSec);
        out.writeInt(durationInSec);
        out.writeFloat(rotation);
        out.writeFloat(decoedRotation);
        out.writeString(filePath);
        out.writeByte(PseudoBoolean.toByte(isEdited));
        out.writeByte(PseudoBoolean.toByte(isDecoed));
        out.writeByte(PseudoBoolean.toByte(isSelected));
        out.writeByte(PseudoBoolean.toByte(isOBSExpired));
        out.writeByte(PseudoBoolean.toByte(isOBSFile));
        out.writeInt(selectedFilterType.typeId);
        out.writeInt(width);
        out.writeInt(height);
    }

    /**
     * Overwrites this item field by field from item; string and enum references are shared, and
     * isSelected and the aspect ratio keep their current values.
     */
    public final void copy(final MediaItem item)
    {
        id = item.id;
        caption = item.caption;
        contentUri = item.contentUri;
        editedFileUri = item.editedFileUri;
        mimeType = item.mimeType;
        mMediaType = item.mMediaType;
        obsId = item.obsId;
        bucketId = item.bucketId;
        latitude = item.latitude;
        longitude = item.longitude;
        dateTakenInMs = item.dateTakenInMs;
        dateModifiedInSec = item.dateModifiedInSec;
        dateAddedInSec = item.dateAddedInSec;
        durationInSec = item.durationInSec;
        rotation = item.rotation;
        filePath = item.filePath;
        isEdited = item.isEdited;
        isDecoed = item.isDecoed;
        isOBSExpired = item.isOBSExpired;
        isOBSFile = item.isOBSFile;
        decoedRotation = item.decoedRotation;
        selectedFilterType = item.selectedFilterType;
        width = item.width;
        height = item.height;
    }

    @Override
    public final String toString()
    {
        return caption;
    }

    /**
     * An item with id 0 is a placeholder, like those MediaSet creates before it reads cursor rows.
     */
    public final boolean isEmpty()
    {
        return id == 0;
    }

    public final boolean isLatLongValid()
    {
        // Only exactly (0, 0) counts as no location; (0, 12.5) is valid.
        return latitude != 0 || longitude != 0;
    }

    public final boolean isDateTakenValid()
    {
        // The bounds are strict: a value exactly at a bound, or 0 when unset, is invalid.
        return dateTakenInMs > MIN_VALID_DATE_IN_MS && dateTakenInMs < MAX_VALID_DATE_IN_MS;
    }

    public final boolean isDateModifiedValid()
    {
        return dateModifiedInSec > MIN_VALID_DATE_IN_SEC
                && dateModifiedInSec < MAX_VALID_DATE_IN_SEC;
    }

    public final boolean isDateAddedValid()
    {
        return dateAddedInSec > MIN_VALID_DATE_IN_SEC && dateAddedInSec < MAX_VALID_DATE_IN_SEC;
    }

    public final int getMediaType()
    {
        // -1 means unresolved: the type is derived once from mimeType and then cached, so
        // "video/mp4" gives video while null or anything else gives image; setMediaType overrides
        // it.
        if (mMediaType == -1)
        {
            mMediaType =
                    mimeType != null && mimeType.startsWith("video/") ? MEDIA_TYPE_VIDEO
                            : MEDIA_TYPE_IMAGE;
        }
        return mMediaType;
    }

    public final void setMediaType(int type)
    {
        this.mMediaType = type;
    }

    public final String getDownloadUrl()
    {
        // Small-image key: contentUri, last-modified time, IMAGE_TYPE_SMALL, id, rotation and
        // filePath, joined by MEDIA_DELIMITER. For id 5, rotation 90 and an absent file /a.jpg,
        // the key is the URI followed by ~/.0~/.0~/.5~/.90.0~/./a.jpg; a null contentUri appears
        // as the text null.
        StringBuilder url = new StringBuilder();

        url.append(contentUri);
        url.append(MEDIA_DELIMITER);
        url.append(getFileLastModified());
        url.append(MEDIA_DELIMITER);
        url.append(IMAGE_TYPE_SMALL);
        url.append(MEDIA_DELIMITER);
        url.append(id);
        url.append(MEDIA_DELIMITER);
        url.append(rotation);
        url.append(MEDIA_DELIMITER);
        url.append(filePath);

        return url.toString();
    }

    public final String getBigDownloadUrl()
    {
        StringBuilder url = new StringBuilder();

        // The big key uses editedFileUri only when isEdited is set, along with IMAGE_TYPE_BIG and
        // decoedRotation in place of rotation.
        url.append(isEdited ? editedFileUri : contentUri);
        url.append(MEDIA_DELIMITER);
        url.append(getFileLastModified());
        url.append(MEDIA_DELIMITER);
        url.append(IMAGE_TYPE_BIG);
        url.append(MEDIA_DELIMITER);
        url.append(id);
        url.append(MEDIA_DELIMITER);
        url.append(decoedRotation);
        url.append(MEDIA_DELIMITER);
        url.append(filePath);

        return url.toString();
    }

    public final String getThumbnailDownloadUrl()
    {
        StringBuilder url = new StringBuilder();

        // The thumbnail key always starts from editedFileUri, even when isEdited is false; the
        // rest matches getDownloadUrl.
        url.append(editedFileUri);
        url.append(MEDIA_DELIMITER);
        url.append(getFileLastModified());
        url.append(MEDIA_DELIMITER);
        url.append(IMAGE_TYPE_SMALL);
        url.append(MEDIA_DELIMITER);
        url.append(id);
        url.append(MEDIA_DELIMITER);
        url.append(rotation);
        url.append(MEDIA_DELIMITER);
        url.append(filePath);

        return url.toString();
    }

    private long getFileLastModified()
    {
        long ret = 0;

        try
        {
            // When same file is changed, it will be updated by new image.
            File file = new File(filePath);
            // File.lastModified gives milliseconds, or 0 for a missing file, so a changed file
            // changes every key built with it.
            ret = file.lastModified();
        }
        catch (Exception e)
        {
            // A null filePath makes the File constructor throw; the fallback is the stored
            // modification time, which is in seconds.
            ret = dateModifiedInSec;
        }

        return ret;
    }

    public final void determineAspectRatio()
    {
        mAspectRatio = AspectRatio.determineRatio(width, height);
    }

    public final AspectRatio getAspectRatio()
    {
        return mAspectRatio;
    }
}
