/*
 * Shows a received payment-confirmation message as a thumbnail image with the whole root tappable.
 * updateView reads the row id and room id, builds a ChatImageItem, and gets its download URL and
 * Bundle. It tags the Bundle with the half-balloon type and ids and loads the image through the
 * chat thumbnail factory. The click listener reads owner, shop and the row id back through the
 * static accessors.
 */
package com.linecorp.lineec.android.adapter.chat;

import android.app.Activity;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory$Type;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Pair;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.AbsViewHolder;
import com.linecorp.lineec.android.app.activity.chat.DrawableFactoryAccessible;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.chat.ChatThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.media.ChatImageItem;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;

import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.ReceivePaymentConfirmClickListener;

public class ChatHistoryReceivePaymentConfirmHolder extends AbsViewHolder {
    
    private long ownerId;
    private long shopId;
    private long roomId;
    /**
     * Holds the local ID column of the row, not the chat id; this is the value getMessageId
     * returns to the listener.
     */
    private long messageId;
    private DImageView imageView;
    
    // Accessors used by the click listener.
    public static long getOwnerId(ChatHistoryReceivePaymentConfirmHolder holder) {
        return holder.ownerId;
    }
    
    public static long getShopId(ChatHistoryReceivePaymentConfirmHolder holder) {
        return holder.shopId;
    }
    
    public static long getMessageId(ChatHistoryReceivePaymentConfirmHolder holder) {
        return holder.messageId;
    }
    
    public ChatHistoryReceivePaymentConfirmHolder(Activity activity, long ownerId, long shopId) {
        super(activity, R.layout.view_chat_history_receive_payment_confirm);
        
        this.ownerId = ownerId;
        this.shopId = shopId;
        
        initUI();
    }
    
    @Override
    protected void initUI() {
        imageView = (DImageView) getRootView().findViewById(R.id.view_chat_history_thumb_imageview);
        
        // Unlike the image holder, the tap target is the whole root, not only the image view.
        getRootView().setOnClickListener(new ReceivePaymentConfirmClickListener(this));
    }
    
    @Override
    public void updateView(Cursor cursor) throws Exception {
        // Both ids are refreshed on every bind, so a reused holder reports the row it currently
        // shows.
        messageId = ChatHistorySchema.ID.getLong(cursor);
        roomId = ChatHistorySchema.ROOM_ID.getLong(cursor);
        
        ChatImageItem item = ChatImageItem.getItemFromCursor(String.valueOf(roomId), cursor);
        
        Pair<String, Bundle> pair = item.getImageDownloadUrl(true);
        
        LOGGER.i("uri={0}", pair.first);
        
        // Uses the half-balloon type, passed as its ordinal in string form. No resize step comes
        // before the load, unlike in the image holder.
        pair.second.putString("type", String.valueOf(LecThumbImageDrawableFactory$Type.CHAT_RECEIVE_HALF_BALLON.ordinal()));
        pair.second.putLong("roomId", Long.parseLong(item.roomId));
        pair.second.putString("chatId", item.serverMsgId);
        
        ((ChatThumbImageDrawableFactory)((DrawableFactoryAccessible) getActivity()).getThumbDrawableFactory()).setImageFromChatRoom(imageView, pair.first, pair.second, null);
    }
}
