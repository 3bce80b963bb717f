/*
 * A plain holder for one batch of notifications, with a count, the lastRv value, a timestamp and
 * an internal flag, set and read through getters and setters. Its toString labels the output
 * NotificationResultModel and prints the list through each element's toString.
 */
package jp.quatenex.common.android.notice.notification.model;

import java.util.List;

/**
 * 통지 결과 list
 */
public class NotificationList {
    /**
     * This defaults to 0 when it is never set.
     */
    private long lastRv = 0;
	private int     count;
	private List<NotificationData>  notifications;
	private long	timestamp;
	private boolean internal;
	
	public long getLastRv() {
	    return lastRv;
	}
	public void setLastRv(long lastRv) {
	    this.lastRv = lastRv;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public List<NotificationData> getNotifications() {
		return notifications;
	}
	public void setNotifications(List<NotificationData> notifications) {
		this.notifications = notifications;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public boolean isInternal() {
		return internal;
	}
	public void setInternal(boolean internal) {
		this.internal = internal;
	}

	@Override
	public String toString() {
		return "NotificationResultModel [lastRv=" + lastRv + ", count=" + count + ", notifications="
			+ notifications + ", timestamp=" + timestamp + ", internal=" + internal + "]";
	}	
	
}
