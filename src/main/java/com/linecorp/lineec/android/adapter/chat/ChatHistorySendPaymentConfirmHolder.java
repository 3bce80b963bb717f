/*
 * Shows a payment confirmation image sent in a chat. updateView reads the message id and room id
 * from the row, builds a chat image item and takes its download URL and extras bundle. It adds the
 * half-balloon type, room id and chat id to that bundle. The activity's thumb drawable factory
 * then loads the image with a payment confirm image listener. User and owner ids are fixed at
 * construction, and the root view's click listener is built with this holder. Unlike the sent
 * image holder, it does not resize the views by status before loading.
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
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.SendPaymentConfirmClickListener;
import unnamed.ChatPaymentConfirmImageListener;

public class ChatHistorySendPaymentConfirmHolder extends AbsViewHolder {

    /**
     * messageId and roomId are filled only in updateView, so getMessageId returns 0 before the
     * first bind.
     */
    private long messageId;
    private long roomId;
    private long userId;
    private long ownerId;
    private DImageView imageView;

    public ChatHistorySendPaymentConfirmHolder(final Activity activity, final long userId, final long ownerId) {
        super(activity, R.layout.item_chat_history_send_payment_confirm);

        this.userId = userId;
        this.ownerId = ownerId;

        initUI();
    }

    @Override
    protected void initUI() {
        imageView = (DImageView) getRootView().findViewById(R.id.thumb_image);

        getRootView().setOnClickListener(new SendPaymentConfirmClickListener(this));
    }

    @Override
    public void updateView(final Cursor cursor) throws Exception {
        messageId = ChatHistorySchema.ID.getLong(cursor);
        roomId = ChatHistorySchema.ROOM_ID.getLong(cursor);

        // The room id goes in as a string and is read back through Long.parseLong on the item's
        // roomId, which throws NumberFormatException if that value is not numeric.
        final ChatImageItem chatImageItem = ChatImageItem.getItemFromCursor(String.valueOf(roomId), cursor);
        final Pair<String, Bundle> imageDownloadInfo = chatImageItem.getImageDownloadUrl(true);

        LOGGER.i("uri={0}", imageDownloadInfo.first);

        // The factory type is stored as the ordinal of CHAT_SEND_HALF_BALLON in string form, so it
        // depends on the declaration order of that enum.
        imageDownloadInfo.second.putString("type", String.valueOf(LecThumbImageDrawableFactory$Type.CHAT_SEND_HALF_BALLON.ordinal()));
        imageDownloadInfo.second.putLong("roomId", Long.parseLong(chatImageItem.roomId));
        imageDownloadInfo.second.putString("chatId", chatImageItem.serverMsgId);

        ((ChatThumbImageDrawableFactory) ((DrawableFactoryAccessible) getActivity()).getThumbDrawableFactory()).setImageFromChatRoom(this.imageView, imageDownloadInfo.first, imageDownloadInfo.second, new ChatPaymentConfirmImageListener(this));
    }

    public static long getUserId(final ChatHistorySendPaymentConfirmHolder holder) {
        return holder.userId;
    }

    public static long getOwnerId(final ChatHistorySendPaymentConfirmHolder holder) {
        return holder.ownerId;
    }

    public static long getMessageId(final ChatHistorySendPaymentConfirmHolder holder) {
        return holder.messageId;
    }

    public static LecLog.Loggable getLogger(final ChatHistorySendPaymentConfirmHolder holder) {
        return holder.LOGGER;
    }

    public static LecLog.Loggable getLoggable(final ChatHistorySendPaymentConfirmHolder holder) {
        return holder.LOGGER;
    }

    public static LecLog.Loggable getLog(final ChatHistorySendPaymentConfirmHolder holder) {
        return holder.LOGGER;
    }

    public static LecLog.Loggable getHolderLogger(final ChatHistorySendPaymentConfirmHolder holder) {
        return holder.LOGGER;
    }
}
