/*
 * Holds one item attached to a post, whether a media file (path, thumbnail bitmap,
 * MediaModelForAttach details) or a link (LinkModel), and whether it is local. The item can cross
 * Android process and component boundaries as a Parcelable, with writeToParcel and the Parcel
 * constructor agreeing on field order. The nested AttachmentRule carries the limits used when
 * preparing an attachment, such as thumbnail bounds, image size caps, video size and duration
 * caps, JPEG-style quality and the cache directory, built through its newImageRule and
 * newVideoRule factories.
 */
package com.linecorp.lineec.android.data.model.media;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.upload.UploadManager.ResizeImageOption;

import java.io.File;

import jp.quatenex.gallery.android.media.PseudoBoolean;
import jp.quatenex.line.android.common.lib.util.MemoryStrategy;

import unnamed.MediaAttachmentModelCreator;

public class MediaAttachmentModel implements Parcelable {
    /**
     * Held only in memory. It is never written to the parcel, so an instance rebuilt from a Parcel
     * always has a null task.
     */
    private transient AsyncTask<Void, Void, Boolean> attachingTask;

    @Key
    public String path;

    @Key
    public Bitmap thumbnail;

    @Key
    public MediaModelForAttach mediaInfo;

    @Key
    public LinkModel linkInfo;

    @Key
    public boolean isLocal;

    /**
     * Starts with an empty path and fresh sub-models rather than nulls, so getters return usable
     * objects until a caller replaces them.
     */
    public MediaAttachmentModel() {
        path = "";
        thumbnail = null;
        mediaInfo = new MediaModelForAttach();
        linkInfo = new LinkModel();
        isLocal = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: path, thumbnail, mediaInfo,
     * linkInfo, then the local flag as one byte. Reordering either side corrupts every later
     * field.
     */
    public MediaAttachmentModel(Parcel in) {
        path = in.readString();
        thumbnail = Bitmap.class.cast(in.readParcelable(Bitmap.class.getClassLoader()));
        mediaInfo = MediaModelForAttach.class.cast(in.readParcelable(MediaModelForAttach.class.getClassLoader()));
        linkInfo = LinkModel.class.cast(in.readParcelable(LinkModel.class.getClassLoader()));
        isLocal = PseudoBoolean.toBoolean(in.readByte());
    }

    /**
     * A null linkInfo counts as not a link, so this never throws even after setLinkInfo(null).
     */
    public boolean isLinkType() {
        return linkInfo != null && !linkInfo.isEmpty();
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Bitmap getThumbnail() {
        return this.thumbnail;
    }

    public void setMediaInfo(MediaModelForAttach mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public MediaModelForAttach getMediaInfo() {
        return mediaInfo;
    }

    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public LinkModel getLinkInfo() {
        return linkInfo;
    }

    public void setLinkInfo(LinkModel linkInfo) {
        this.linkInfo = linkInfo;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public AsyncTask<Void, Void, Boolean> getAttachingTask() {
        return attachingTask;
    }

    public void setAttachingTask(AsyncTask<Void, Void, Boolean> attachingTask) {
        this.attachingTask = attachingTask;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeParcelable(thumbnail, flags);
        dest.writeParcelable(mediaInfo, flags);
        dest.writeParcelable(linkInfo, flags);
        dest.writeByte(PseudoBoolean.toByte(isLocal));
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<MediaAttachmentModel> CREATOR = new MediaAttachmentModelCreator();

    /**
     * A settings holder with no validation; each field keeps whatever was last set. The factories
     * fill only the fields that matter to their media kind.
     */
    public static class AttachmentRule {
        public static final float MAXIMUM_THUMBNAIL_HEIGHT = 94.33f;
        public static final float MAXIMUM_THUMBNAIL_WIDTH = 161.0f;

        /**
         * Every limit starts at 0. A rule from newVideoRule leaves all image fields at 0, and one
         * from newImageRule leaves the video limits at 0.
         */
        private int thumbnailMaxWidth = 0;
        private int thumbnailMaxHeight = 0;
        private int imageMaximumPixels = 0;
        private long videoFileSizeLimit = 0;
        private long videoDurationLimit = 0;
        private File cacheDir;
        private int compressQuality = 0;
        private int imageMaximumLength = 0;
        private boolean scaleDownByLength = false;
        private boolean useGif = false;

        public void setVideoFileSizeLimit(long videoFileSizeLimit) {
            this.videoFileSizeLimit = videoFileSizeLimit;
        }

        public long getVideoFileSizeLimit() {
            return videoFileSizeLimit;
        }

        public void setVideoDurationLimit(long videoDurationLimit) {
            this.videoDurationLimit = videoDurationLimit;
        }

        public long getVideoDurationLimit() {
            return videoDurationLimit;
        }

        public void setImageMaximumPixels(int imageMaximumPixels) {
            this.imageMaximumPixels = imageMaximumPixels;
        }

        public int getImageMaximumPixels() {
            return imageMaximumPixels;
        }

        public int getThumbnailMaxWidth() {
            return thumbnailMaxWidth;
        }

        public void setThumbnailMaxWidth(int thumbnailMaxWidth) {
            this.thumbnailMaxWidth = thumbnailMaxWidth;
        }

        public int getThumbnailMaxHeight() {
            return thumbnailMaxHeight;
        }

        public void setThumbnailMaxHeight(int thumbnailMaxHeight) {
            this.thumbnailMaxHeight = thumbnailMaxHeight;
        }

        public File getCacheDir() {
            return cacheDir;
        }

        public void setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
        }

        public int getCompressQuality() {
            return compressQuality;
        }

        public void setCompressQuality(int compressQuality) {
            this.compressQuality = compressQuality;
        }

        public void setUseGif(boolean useGif) {
            this.useGif = useGif;
        }

        public boolean isUseGif() {
            return useGif;
        }

        /**
         * Accepts quality only in 0..100 inclusive. For example, a stored 120 or -1 returns
         * defaultValue, while an unset quality of 0 is in range and is returned as 0.
         */
        public int getValidCompressQuality(int defaultValue) {
            int validCompressQuality = getCompressQuality();
            if (0 > validCompressQuality || 100 < validCompressQuality) {
                validCompressQuality = defaultValue;
            }

            return validCompressQuality;
        }

        public int getImageMaximumLength() {
            return imageMaximumLength;
        }

        public void setImageMaximumLength(int imageMaximumLength) {
            this.imageMaximumLength = imageMaximumLength;
        }

        public boolean isScaleDownByLength() {
            return scaleDownByLength;
        }

        public void setScaleDownByLength(boolean scaleDownByLength) {
            this.scaleDownByLength = scaleDownByLength;
        }

        /**
         * Sets only the video size limit, the duration limit and the cache directory. Thumbnail
         * bounds, compression quality and GIF use stay at their zero or false defaults.
         */
        public static AttachmentRule newVideoRule(long videoFileSizeLimit, long videoDurationLimit, File cacheDir) {
            AttachmentRule rule = new AttachmentRule();

            rule.setVideoFileSizeLimit(videoFileSizeLimit);
            rule.setVideoDurationLimit(videoDurationLimit);
            rule.setCacheDir(cacheDir);

            return rule;
        }

        /**
         * Same as the five-argument form with GIF disabled.
         */
        public static AttachmentRule newImageRule(ResizeImageOption option, int thumbnailMaxWidth, int thumbnailMaxHeight, File cacheDir) {
            return newImageRule(option, thumbnailMaxWidth, thumbnailMaxHeight, cacheDir, false);
        }

        public static AttachmentRule newImageRule(ResizeImageOption option, int thumbnailMaxWidth, int thumbnailMaxHeight, File cacheDir, boolean allowGIF) {
            AttachmentRule rule = new AttachmentRule();

            rule.setCacheDir(cacheDir);
            // On a low-memory device both thumbnail bounds are halved with integer division, e.g.
            // 161 becomes 80 and 95 becomes 47.
            rule.setThumbnailMaxWidth(MemoryStrategy.isLowMemoryDevice() ? thumbnailMaxWidth / 2 : thumbnailMaxWidth);
            rule.setThumbnailMaxHeight(MemoryStrategy.isLowMemoryDevice() ? thumbnailMaxHeight / 2 : thumbnailMaxHeight);

            // Exactly one image cap is set. With a large heap the limit is the longest side, and
            // scaleDownByLength tells callers to read imageMaximumLength. Otherwise a total pixel
            // count applies and imageMaximumLength stays 0.
            if (MemoryStrategy.isLargeHeap(ApplicationKeeper.getApplication())) {
                rule.setImageMaximumLength(1280);
                rule.setScaleDownByLength(true);
            } else {
                rule.setImageMaximumPixels(1638400);
                rule.setScaleDownByLength(false);
            }

            rule.setUseGif(allowGIF);

            // Only SMALL gets quality 50. Every other ResizeImageOption value falls to the default
            // branch and gets 90.
            switch (option) {
                case SMALL:
                    rule.setCompressQuality(50);
                    break;

                default:
                    rule.setCompressQuality(90);
                    break;

            }

            return rule;
        }
    }
}
