/*
 * Describes one image sent in a chat room and locates its files. The room id and server message id
 * fix the paths of the original and the thumbnail in the media cache. Items are built from a chat
 * history cursor or from a Parcel. The file getters fill imageFile and thumbFile lazily on first
 * use. getImageDownloadUrl chooses a download source and packs the access token and cache paths
 * into a Bundle.
 */
package com.linecorp.lineec.android.data.model.media;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.base.http.GoogleHttpClient;
import com.linecorp.lineec.android.data.model.chat.extra.ImageModel;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.definition.annotation.RunOnWorkingThread;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.ChatImageItemCreator;

public final class ChatImageItem implements Parcelable, Serializable {

    private static final long serialVersionUID = 7217622275469871232L;
    
    public static final Parcelable.Creator<ChatImageItem> CREATOR = new ChatImageItemCreator();

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes five fields in a fixed order that the Parcel constructor reads back in the same
     * order, and createdTime must be non-null here. The file fields and selection flags are not
     * written, so a restored item rebuilds its files on demand and its flags start false.
     */
    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(roomId);
        dest.writeString(serverMsgId);
        dest.writeString(oid);
        dest.writeLong(senderId);
        dest.writeLong(createdTime.getTime());
    }

    public String roomId;
    public String serverMsgId;
    public String oid;

    public File imageFile;
    public File thumbFile;

    public Date createdTime;
    public long senderId;

    public boolean isSelectedItem;
    public boolean isSelected;

    public ChatImageItem() {

        roomId = "";
        serverMsgId = "";
        oid = "";

        createdTime = new Date();
        senderId = 0;
        isSelected = false;
    }

    public ChatImageItem(final Parcel in) {
        roomId = in.readString();
        serverMsgId = in.readString();
        oid = in.readString();

        senderId = in.readLong();
        createdTime = new Date(in.readLong());
    }

    /**
     * An item counts as empty when its server message id is empty, as in a default-constructed
     * item.
     */
    public final boolean isEmpty() {
        return StringUtils.isEmpty(serverMsgId);
    }

    public final File getOriginImageFile() {
        if (imageFile == null) {
            imageFile = getImageFileFromProvider(false);
        }

        return imageFile;
    }

    public final File getThumbImageFile() {
        if (thumbFile == null) {
            thumbFile = getImageFileFromProvider(true);
        }

        return thumbFile;
    }

    public final boolean isImageFileExist() {
        if (imageFile == null) {
            imageFile = getImageFileFromProvider(false);
        }

        return ((imageFile != null) && imageFile.exists());
    }

    public final boolean isThumbFileExist() {
        if (thumbFile == null) {
            thumbFile = getImageFileFromProvider(true);
        }

        return ((thumbFile != null) && thumbFile.exists());
    }

    public static String getDownloadUrl(final String fileName) {
        return "file://" + fileName;
    }

    /**
     * Returns "" rather than null when no path can be built; the file itself need not exist.
     */
    public final String getImageFileCacheUrl(final boolean isThumb) {
        File imageFile = getImageFile(isThumb);

        if (imageFile == null) {
            return "";
        }

        return getDownloadUrl(imageFile.getAbsolutePath());
    }

    public final Pair<String, Bundle> getImageDownloadUrl(final boolean isThumb) {

        File imageFile = getImageFileFromProvider(isThumb);

        if (imageFile == null) {
            return null;
        }

        Pair<String, Bundle> result = null;

        if (imageFile.exists()) {
            result = new Pair<String, Bundle>(
                    getDownloadUrl(imageFile.getAbsolutePath()), new Bundle());
        }

        else {
            String oid = this.oid;

            if (oid.startsWith("file://")) {
                result = new Pair<String, Bundle>(oid, new Bundle());
            }

            else {
                oid = OBSUrlBuilder.buildDownloadUrl(SidType.TALK,
                        oid,
                        isThumb ? TidType.IMAGE_PREVIEW : TidType.IMAGE_ORIGINAL);

                result = new Pair<String, Bundle>(oid, new Bundle());
            }
        }

        // The Bundle carries the access token, the cache folder and file path computed above, and
        // the message id as the file name.
        result.second.putString("X-Line-ChannelToken", LoginFacade.getAccessToken());
        result.second.putString("cacheFolderPath", imageFile.getParent());
        result.second.putString("cacheFilePath", imageFile.getAbsolutePath());
        result.second.putString("fileName", String.valueOf(this.serverMsgId));

        return result;
    }

    public final File getImageFile(final boolean isThumb) {
        return isThumb ? getThumbImageFile() : getOriginImageFile();
    }

    /**
     * Builds "<media cache dir for chat/roomId>/<serverMsgId>" and adds ".thumb" for thumbnails,
     * so roomId "r1" with serverMsgId "42" gives ".../chat/r1/42.thumb". The file is only named
     * here; it is not created or checked.
     */
    public final File getImageFileFromProvider(final boolean isThumb) {

        File taskMediaChatCacheDir = FileUtils.getMediaCacheDir(ApplicationKeeper.getApplication(),
                String.format("%s/%s",
                        "chat",
                        this.roomId));

        if (taskMediaChatCacheDir == null) {
            return null;
        }

        String filePathForm = isThumb ? "%s/%s.thumb" : "%s/%s";

        return new File(String.format(filePathForm,
                taskMediaChatCacheDir.getAbsolutePath(),
                String.valueOf(this.serverMsgId)));

    }

    /**
     * When senderId matches the logged-in user id, returns the user's own name; otherwise returns
     * the shop's name. Any exception yields "".
     */
    @RunOnWorkingThread
    public final String getUserName() {
        try {
            return this.senderId == LoginFacade.getUserId()
                    ? StaticInfoHolder.getMyInfo().name
                    : StaticInfoHolder.getMyShop().name;
        }

        catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns null only for a null cursor; otherwise builds an item from the cursor's current row.
     */
    public static ChatImageItem getItemFromCursor(final String roomId, final Cursor cursor) {
        ChatImageItem result = null;

        if (cursor == null) {
            return result;
        }

        result = new ChatImageItem();
        result.roomId = roomId;

        final long chatId = ChatHistorySchema.CHAT_ID.getLong(cursor);

        // Chat ids of Long.MAX_VALUE - 2 or above are not used as the message id; the
        // LOCAL_CHAT_ID column is read instead.
        if (chatId < Long.MAX_VALUE - 2) {
            result.serverMsgId = String.valueOf(chatId);
        }

        else {
            result.serverMsgId = ChatHistorySchema.LOCAL_CHAT_ID.getString(cursor);
        }

        result.createdTime = ChatHistorySchema.CREATED_TIME.getDate(cursor);
        result.senderId = ChatHistorySchema.SENDER_ID.getLong(cursor);

        // oid comes from the image field of the ImageModel parsed from the extra content; if
        // parsing fails, the default "" stays.
        try {
            String extraString = ChatHistorySchema.EXTRA_CONTENT.getString(cursor);
            ImageModel imageModel = GoogleHttpClient.fromJsonString(extraString, ImageModel.class);

            if (imageModel != null) {
                result.oid = imageModel.image;
            }
        }

        catch (IOException e) {
            // unparsable extra content leaves oid unset
        }

        return result;
    }

    /**
     * Reads CHAT_ID as a string, without the LOCAL_CHAT_ID fallback used in getItemFromCursor.
     */
    public static String getServerMsgFromCursor(final Cursor cursor) {
        return ChatHistorySchema.CHAT_ID.getString(cursor);
    }
}
