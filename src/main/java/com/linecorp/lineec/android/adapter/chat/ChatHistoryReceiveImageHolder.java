/*
 * Shows a received image message as a tappable thumbnail. updateView reads the room and chat ids
 * and the status from the cursor and builds a ChatImageItem for the row. It then gets a download
 * URL plus a Bundle, which it fills with the balloon type and ids. The image view is resized
 * through ChatHistoryHolderUtils before the thumbnail factory loads the image. The click listener
 * reads owner, shop, room and chat ids back through the static accessors, so the room and chat ids
 * always reflect the last bound row.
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

import unnamed.ReceiveImageDetailClickListener;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Status;

public class ChatHistoryReceiveImageHolder extends AbsViewHolder {
    
    private long ownerId;
    private long shopId;
    private long roomId;
    private long chatId;
    private DImageView imageView;
    
    // Accessors used by the click listener.
    public static long getOwnerId(ChatHistoryReceiveImageHolder holder) {
        return holder.ownerId;
    }
    
    public static long getShopId(ChatHistoryReceiveImageHolder holder) {
        return holder.shopId;
    }
    
    public static long getRoomId(ChatHistoryReceiveImageHolder holder) {
        return holder.roomId;
    }
    
    public static long getChatId(ChatHistoryReceiveImageHolder holder) {
        return holder.chatId;
    }
    
    /**
     * Only owner and shop come from the constructor; roomId and chatId stay 0 until the first
     * updateView.
     */
    public ChatHistoryReceiveImageHolder(Activity activity, long ownerId, long shopId) {
        super(activity, R.layout.view_chat_history_receive_image);
        
        this.ownerId = ownerId;
        this.shopId = shopId;
        
        initUI();
    }
    
    @Override
    protected void initUI() {
        imageView = (DImageView) getRootView().findViewById(R.id.view_chat_history_thumb_imageview);
        
        imageView.setOnClickListener(new ReceiveImageDetailClickListener(this));
    }
    
    @Override
    public void updateView(Cursor cursor) throws Exception {
        // Stored before anything else so the click listener sees this row's ids even if a later
        // step throws.
        roomId = ChatHistorySchema.ROOM_ID.getLong(cursor);
        chatId = ChatHistorySchema.CHAT_ID.getLong(cursor);
        
        // The status column is mapped to an enum and used only to choose the image view's size.
        ChatHistorySchema$Status status = ChatHistorySchema$Status.getStatus(ChatHistorySchema.STATUS.getInteger(cursor));
        
        // The room id is passed as a string, and item.roomId is later parsed back with
        // Long.parseLong, which throws NumberFormatException on a non-numeric value.
        ChatImageItem item = ChatImageItem.getItemFromCursor(String.valueOf(roomId), cursor);
        
        // The returned pair carries the URL in first and a Bundle in second, which the lines below
        // extend before the load.
        Pair<String, Bundle> pair = item.getImageDownloadUrl(true);
        
        LOGGER.i("uri={0}", pair.first);
        
        // The balloon type is passed as its enum ordinal turned into a string, so reordering that
        // enum changes the value sent.
        pair.second.putString("type", String.valueOf(LecThumbImageDrawableFactory$Type.CHAT_RECEIVE_BALLON.ordinal()));
        pair.second.putLong("roomId", Long.parseLong(item.roomId));
        // The Bundle gets the server message id as chatId, not the local CHAT_ID read into the
        // field above.
        pair.second.putString("chatId", item.serverMsgId);
        
        // Sizing happens before the load so the view has its final dimensions when the image
        // arrives.
        ChatHistoryHolderUtils.resizeImageViews(status, pair.first, item.oid, imageView, getRootView());
        ((ChatThumbImageDrawableFactory)((DrawableFactoryAccessible) getActivity()).getThumbDrawableFactory()).setImageFromChatRoom(imageView, pair.first, pair.second, null);
    }
}
