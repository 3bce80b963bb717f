/*
 * Mutable holder for one chat room's summary: shop, room and buyer ids, a display name, the last
 * message with its sender and time, and a blind flag. Beyond its accessors it has only clear,
 * which resets every field so the same instance can be reused.
 */
package com.linecorp.lineec.android.database.model;

public class ChatRoomModel {
    
	private long shopId;

	private long roomId;

	private long buyerId;

	private String chatName;

	private long lastCreatedTime;

	private String lastMessage;

	private long lastSenderId;
	
	private boolean blind;

	public final String getChatName() {
		return this.chatName;
	}

	public final void setChatName(String chatName) {
		this.chatName = chatName;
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

	public final long getBuyerId() {
		return this.buyerId;
	}

	public final void setBuyerId(long buyerId) {
		this.buyerId = buyerId;
	}

	public final long getLastSenderId() {
		return this.lastSenderId;
	}

	public final void setLastSenderId(long lastSenderId) {
		this.lastSenderId = lastSenderId;
	}

	public final String getLastMessage() {
		return this.lastMessage;
	}

	public final void setLastMessage(String lastMessage) {
		this.lastMessage = lastMessage;
	}

	public final long getLastCreatedTime() {
		return this.lastCreatedTime;
	}

	public final void setLastCreatedTime(long lastCreatedTime) {
		this.lastCreatedTime = lastCreatedTime;
	}

	public boolean getBlind() {
		return this.blind;
	}

	public void setBlind(boolean blind) {
		this.blind = blind;
	}

	/**
	 * Sets the strings to empty rather than null, the numbers to 0 and blind to false, so the
	 * string getters never return null after a clear.
	 */
	public void clear() {
		this.chatName = "";
		this.shopId = 0;
		this.roomId = 0;
		this.buyerId = 0;
		this.lastSenderId = 0;
		this.lastMessage = "";
		this.lastCreatedTime = 0;
		this.blind = false;
	}
}
