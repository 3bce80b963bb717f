/*
 * Holds one chat message row, built either from an outgoing-message intent or from a fetched room
 * and message pair, then read and changed through getters and setters. The intent constructor
 * fills ids from extras, takes the sender from the logged-in user and stamps the current time, so
 * the message starts as pending. Both fetch constructors copy the server ids and time, fill in a
 * missing local key, and pick SENT or RECEIVED by comparing the sender with the logged-in user.
 * The Integer setters for type and status turn stored codes back into enum values.
 */
package com.linecorp.lineec.android.database.model;

import android.content.Intent;
import com.linecorp.lineec.android.data.model.chat.FetchMessageModel$Type;

import com.linecorp.lineec.android.base.http.GoogleHttpClient;
import com.linecorp.lineec.android.data.model.BaseModel;
import com.linecorp.lineec.android.data.model.chat.FetchMessageModel;
import com.linecorp.lineec.android.data.model.chat.FetchRoomModel;
import com.linecorp.lineec.android.data.model.chat.FetchRoomV2Model;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Status;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Type;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.chat.service.ChatServiceUtils;
import com.linecorp.lineec.android.framework.chat.service.OpType;

import java.util.Calendar;
import java.util.GregorianCalendar;

import jp.quatenex.line.android.common.lib.util.StringUtils;

public class ChatHistoryModel {
    
    /**
     * Boxed so it can be null; no constructor sets it, only setId does, and toString prints it as
     * "null" until then.
     */
    private Long id;

    private long shopId;

    private long roomId;

    private long chatId;

    /**
     * Comes from the intent extra, from the fetched uniqueKey, or from a generated hex string when
     * that key is null or blank.
     */
    private String localChatId;

    private ChatHistorySchema$Type type;

    private long buyerId;

    private long senderId;

    private String content;

    private long createdTime;

    private ChatHistorySchema$Status status;
    
    /**
     * For fetched messages this keeps the raw message text while content keeps the formatted one;
     * for outgoing messages it holds the JSON of the "model" parcelable.
     */
    private String extraContent;
    
    public ChatHistoryModel() {}
    
    /**
     * Missing long extras fall back to 0 and missing string extras to null, so the ids and local
     * key come only from what the caller put on the intent.
     */
    public ChatHistoryModel(OpType opType, Intent intent) throws Exception {
        this.shopId = intent.getLongExtra("shopId", 0L);
        this.roomId = intent.getLongExtra("roomId", 0L);
        // chatId is not read from the intent; every message built here gets this same constant
        // until setChatId replaces it.
        this.chatId = 9223372036854775805L;
        this.localChatId = intent.getStringExtra("localChatId");
        
        this.type = ChatHistorySchema$Type.getTypeFromOpType(opType);
        this.buyerId = intent.getLongExtra("buyerId", 0L);
        // The sender is whichever user is logged in when this constructor runs.
        this.senderId = LoginFacade.getUserId();
        
        // The display text is built from the op type, the shop id and the raw "message" extra.
        this.content = ChatServiceUtils.makeTextMessageByType(opType, this.shopId, intent.getStringExtra("message"));
        this.extraContent = GoogleHttpClient.toJsonString((BaseModel)intent.getParcelableExtra("model"));
        
        final Calendar calendar = GregorianCalendar.getInstance();
        this.createdTime = calendar.getTimeInMillis();
        
        // An image send starts as PREPARING_UPLOAD; every other op type starts as SENDING.
        this.status = (opType == OpType.SEND_IMAGE) ? ChatHistorySchema$Status.PREPARING_UPLOAD : ChatHistorySchema$Status.SENDING;
    }

    /**
     * Requires fetchRoom.shop, fetchRoom.shop.master and fetchRoom.buyer to be present, since
     * their fields are read directly.
     */
    public ChatHistoryModel(FetchRoomModel fetchRoom, FetchMessageModel fetchMessage) throws InvalidParameterCheckedException {
        this.shopId = fetchRoom.shop.id;
        this.roomId = fetchRoom.id;
        this.chatId = fetchMessage.id;
        this.localChatId = fetchMessage.uniqueKey;
        
        this.buyerId = fetchRoom.buyer.id;
        this.senderId = fetchMessage.userId;
        
        // A null or blank uniqueKey is replaced by shop id, buyer id and current time in hex,
        // padded to 8, 8 and 16 digits; for example shopId 255, buyerId 16 and time 1 give
        // 000000ff000000100000000000000001. The widths are minimums, so larger ids give a longer
        // key.
        if ((this.localChatId == null) || StringUtils.isBlank(this.localChatId)) {
            final Calendar calendar = GregorianCalendar.getInstance();
            final long timeInMillis = calendar.getTimeInMillis();
            this.localChatId = String.format("%08x%08x%016x", this.shopId, this.buyerId, timeInMillis);
        }
        
        this.type = ChatHistorySchema$Type.getTypeFromFetchMessageType(FetchMessageModel$Type.getType(fetchMessage.type));
        
        // The name used for formatting is the shop's name when the sender is the shop's master
        // user, otherwise the buyer's name.
        final String senderName = (fetchMessage.userId == fetchRoom.shop.master.id) ? fetchRoom.shop.name : fetchRoom.buyer.name;
        this.content = ChatServiceUtils.makeTextMessageByType(FetchMessageModel$Type.getType(fetchMessage.type), fetchMessage.message, senderName);
        this.extraContent = fetchMessage.message;
        
        this.createdTime = fetchMessage.created;
        
        // Same test as isMyMessage: a message from the logged-in user is SENT, anything else is
        // RECEIVED.
        this.status = (this.senderId == LoginFacade.getUserId()) ? ChatHistorySchema$Status.SENT : ChatHistorySchema$Status.RECEIVED;
    }

    /**
     * Mirrors the FetchRoomModel constructor step for step, so both room types yield the same row
     * for the same field values.
     */
    public ChatHistoryModel(FetchRoomV2Model fetchRoom, FetchMessageModel fetchMessage) throws InvalidParameterCheckedException {
        this.shopId = fetchRoom.shop.id;
        this.roomId = fetchRoom.id;
        this.chatId = fetchMessage.id;
        this.localChatId = fetchMessage.uniqueKey;
        
        this.buyerId = fetchRoom.buyer.id;
        this.senderId = fetchMessage.userId;
        
        // Same fallback key as for FetchRoomModel: shop id, buyer id and current time, in hex.
        if ((this.localChatId == null) || StringUtils.isBlank(this.localChatId)) {
            final Calendar calendar = GregorianCalendar.getInstance();
            final long timeInMillis = calendar.getTimeInMillis();
            this.localChatId = String.format("%08x%08x%016x", this.shopId, this.buyerId, timeInMillis);
        }
        
        this.type = ChatHistorySchema$Type.getTypeFromFetchMessageType(FetchMessageModel$Type.getType(fetchMessage.type));
        
        final String senderName = (fetchMessage.userId == fetchRoom.shop.master.id) ? fetchRoom.shop.name : fetchRoom.buyer.name;
        this.content = ChatServiceUtils.makeTextMessageByType(FetchMessageModel$Type.getType(fetchMessage.type), fetchMessage.message, senderName);
        this.extraContent = fetchMessage.message;
        
        this.createdTime = fetchMessage.created;
        
        this.status = (this.senderId == LoginFacade.getUserId()) ? ChatHistorySchema$Status.SENT : ChatHistorySchema$Status.RECEIVED;
    }

    @Override
    public String toString() {
        // Builds a multi-line dump with one field per line, each ended by the platform line
        // separator from %n, and closes with " }".
        String s = "";

        s += String.format("{ id=%d%n", this.id);
        s += String.format("\tshopId=%d%n", this.shopId);
        s += String.format("\troomId=%d%n", this.roomId);
        s += String.format("\tchatId=%d%n", this.chatId);
        s += String.format("\tlocalChatId=%s%n", this.localChatId);
        s += String.format("\ttype=%s%n", this.type);
        s += String.format("\tbuyerId=%d%n", this.buyerId);
        s += String.format("\tsenderId=%d%n", this.senderId);
        s += String.format("\tcontent=%s%n", this.content);
        s += String.format("\tcreatedTime=%d%n", this.createdTime);
        s += String.format("\tstatus=%s%n", this.status);
        s += String.format("\textra_content=%s }", this.extraContent);

        return s;
    }
    
    public final Long getId() {
        return this.id;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final long getShopId() {
        return this.shopId;
    }

    public final void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public final long getRoomId() {
        return this.roomId;
    }

    public final void setRoomId(long roomId) {
        this.roomId = roomId;
    }
    
    public final long getChatId() {
        return this.chatId;
    }

    public final void setChatId(long chatId) {
        this.chatId = chatId;
    }
    
    public final ChatHistorySchema$Type getType() {
        return this.type;
    }

    /**
     * Converts a stored integer code through ChatHistorySchema$Type.getType.
     */
    public final void setType(Integer type) {
        this.type = ChatHistorySchema$Type.getType(type);
    }

    public final void setType(ChatHistorySchema$Type type) {
        this.type = type;
    }

    public final long getBuyerId() {
        return this.buyerId;
    }

    public final void setBuyerId(long buyerId) {
        this.buyerId = buyerId;
    }
    
    public final long getSenderId() {
        return this.senderId;
    }

    public final void setSenderId(long senderId) {
        this.senderId = senderId;
    }
    
    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        this.content = content;
    }
    
    public final long getCreatedTime() {
        return this.createdTime;
    }

    public final void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
    
    public final ChatHistorySchema$Status getStatus() {
        return this.status;
    }

    /**
     * Converts a stored integer code through ChatHistorySchema$Status.getStatus.
     */
    public final void setStatus(Integer status) {
        this.status = ChatHistorySchema$Status.getStatus(status);
    }

    public final void setStatus(ChatHistorySchema$Status status) {
        this.status = status;
    }

    public String getExtraContent() {
        return this.extraContent;
    }

    public void setExtraContent(String extraContent) {
        this.extraContent = extraContent;
    }
    
    /**
     * Compares against the user id at call time, so the answer follows whoever is logged in now,
     * not who was logged in when the row was built.
     */
    public final boolean isMyMessage() {
        return (this.senderId == LoginFacade.getUserId());
    }

    public String getLocalChatId() {
        return this.localChatId;
    }

    public void setLocalChatId(String localChatId) {
        this.localChatId = localChatId;
    }

}
