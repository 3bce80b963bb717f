/*
 * Shows an image sent in a chat. updateView reads room id, chat id and status from the row, builds
 * a chat image item and gets its download URL and extras bundle. It adds the balloon type, room id
 * and chat id to that bundle and sizes the views from the status. It then asks the activity's
 * thumb drawable factory to load the image with a status listener. User and owner ids come from
 * the constructor, while room and chat ids are refreshed on each bind; static accessors return
 * these ids and the holder's logger.
 */
package com.linecorp.lineec.android.adapter.chat;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Pair;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.AbsViewHolder;
import com.linecorp.lineec.android.app.activity.chat.DrawableFactoryAccessible;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory$Type;
import com.linecorp.lineec.android.base.imagefactory.chat.ChatThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.media.ChatImageItem;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Status;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.SendImageClickListener;
import unnamed.SendImageStatusListener;

public class ChatHistorySendImageHolder extends AbsViewHolder {

    /**
     * roomId and chatId are set only in updateView, so their accessors return 0 before the first
     * bind.
     */
    private long roomId;
    private long chatId;
    private long userId;
    private long ownerId;

    private DImageView imageView;

    public ChatHistorySendImageHolder(final Activity activity, final long userId, final long ownerId) {
        super(activity, R.layout.item_chat_history_send_image);

        this.userId = userId;
        this.ownerId = ownerId;

        initUI();
    }

    @Override
    protected void initUI() {
        this.imageView = (DImageView) getRootView().findViewById(R.id.thumb_image);

        this.imageView.setOnClickListener(new SendImageClickListener(this));
    }

    @Override
    public void updateView(final Cursor cursor) throws Exception {
        this.roomId = ChatHistorySchema.ROOM_ID.getLong(cursor);
        this.chatId = ChatHistorySchema.CHAT_ID.getLong(cursor);
        // The status is needed by resizeImageViews below, which gets it together with the URL and
        // the oid.
        final ChatHistorySchema$Status status = ChatHistorySchema$Status.getStatus(ChatHistorySchema.STATUS.getInteger(cursor));

        // The room id goes in as a string and is read back as a long below through Long.parseLong
        // on the item's roomId. A non-numeric roomId there would throw NumberFormatException.
        final ChatImageItem chatImageItem = ChatImageItem.getItemFromCursor(String.valueOf(this.roomId), cursor);
        final Pair<String, Bundle> imageDownloadInfo = chatImageItem.getImageDownloadUrl(true);

        LOGGER.i("uri={0}", imageDownloadInfo.first);

        // The factory type is stored as the enum constant's ordinal in string form, so its meaning
        // depends on the declaration order of the LecThumbImageDrawableFactory$Type constants.
        imageDownloadInfo.second.putString("type", String.valueOf(LecThumbImageDrawableFactory$Type.CHAT_SEND_BALLON.ordinal()));
        imageDownloadInfo.second.putLong("roomId", Long.parseLong(chatImageItem.roomId));
        imageDownloadInfo.second.putString("chatId", chatImageItem.serverMsgId);

        // The views are sized before the load request is made, using the status, the URL and the
        // item's oid.
        ChatHistoryHolderUtils.resizeImageViews(status, imageDownloadInfo.first, chatImageItem.oid, this.imageView, getRootView());

        ((ChatThumbImageDrawableFactory) ((DrawableFactoryAccessible) getActivity()).getThumbDrawableFactory()).setImageFromChatRoom(this.imageView, imageDownloadInfo.first, imageDownloadInfo.second, new SendImageStatusListener(this));
    }

    public static long getUserId(final ChatHistorySendImageHolder holder) {
        return holder.userId;
    }

    public static long getOwnerId(final ChatHistorySendImageHolder holder) {
        return holder.ownerId;
    }

    public static long getRoomId(final ChatHistorySendImageHolder holder) {
        return holder.roomId;
    }

    public static long getChatId(final ChatHistorySendImageHolder holder) {
        return holder.chatId;
    }

    public static LecLog.Loggable getLogger(final ChatHistorySendImageHolder holder) {
        return holder.LOGGER;
    }

    public static LecLog.Loggable getLoggable(final ChatHistorySendImageHolder holder) {
        return holder.LOGGER;
    }

    public static LecLog.Loggable getLog(final ChatHistorySendImageHolder holder) {
        return holder.LOGGER;
    }

    public static LecLog.Loggable getHolderLogger(final ChatHistorySendImageHolder holder) {
        return holder.LOGGER;
    }
}
