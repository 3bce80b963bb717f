/*
 * A mutable bean for one notification, including its schedule times, display content, links,
 * button type, repeat settings and target rules. Status and type are kept as raw strings and
 * turned into enums only when read, through each enum's safetyValueOf, so a null or unknown value
 * comes back as the enum's undefined constant instead of throwing. toString prints every field
 * with its raw string, then the targets.
 */
package jp.quatenex.common.android.notice.notification.model;

import java.util.List;

public class NotificationData {
	private long id;
	private long revision;
	private String status;
	private String title;
	private int format;
	private String body;
	private String contentUrl;
	private String linkUrl;
	private long open;
	private long close;
	private int btnType;
	private List<NotificationTarget> targets;
	private boolean immediately;
	/**
	 * startupOnly and repeat start false and interval starts 0, so an object with nothing set
	 * means no startup restriction and no repetition.
	 */
	private boolean startupOnly = false;
	private boolean repeat = false;	
	private String marketAppLink;
	
	private int interval = 0;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getRevision() {
		return revision;
	}
	public void setRevision(long revision) {
		this.revision = revision;
	}
	/**
	 * The enum is worked out again on each call, and an unrecognized or null string gives
	 * UNDEFINED.
	 */
	public NotificationStatus getStatus() {
		return NotificationStatus.safetyValueOf(status);
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	/**
	 * This field is public, so it can be set without the setter, and getType lowercases it with
	 * the root locale before matching.
	 */
	public String type;
	
	public NotificationType getType() {
		return NotificationType.safetyValueOf(type);
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public boolean isImmediately() {
		return immediately;
	}
	public void setImmediately(boolean immediately) {
		this.immediately = immediately;
	}
	public long getOpen() {
		return open;
	}
	public void setOpen(long open) {
		this.open = open;
	}
	public long getClose() {
		return close;
	}
	public void setClose(long close) {
		this.close = close;
	}
	/**
	 * Returns the stored list itself, not a copy, so a caller's changes affect this object.
	 */
	public List<NotificationTarget> getTargets() {
		return targets;
	}
	public void setTargets(List<NotificationTarget> targets) {
		this.targets = targets;
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getFormat() {
		return format;
	}
	public void setFormat(int format) {
		this.format = format;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public String getContentUrl() {
		return contentUrl;
	}
	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	
	public int getBtnType() {
		return btnType;
	}
	public void setBtnType(int btnType) {
		this.btnType = btnType;
	}
	public boolean isRepeat() {
		return repeat;
	}
	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}
	
	public String getMarketAppLink() {
		return marketAppLink;
	}
	public void setMarketAppLink(String marketAppLink) {
		this.marketAppLink = marketAppLink;
	}
	public boolean isStartupOnly() {
		return startupOnly;
	}
	public void setStartupOnly(boolean startupOnly) {
		this.startupOnly = startupOnly;
	}
	public int getInterval() {
		return interval;
	}
	public void setInterval(int interval) {
		this.interval = interval;
	}
	
	@Override
	public String toString() {
		StringBuilder strBuilder = new StringBuilder();
		// Status and type are printed as the raw strings, not as the enum values the getters
		// return.
		strBuilder.append("id : ").append(id)
			.append(", revision : ").append(revision)
			.append(", status : ").append(status)
			.append(", title : ").append(title)
			.append(", type : ").append(type)
			.append(", body : ").append(body)
			.append(", immediately : ").append(immediately)
			.append(", format : ").append(format)
			.append(", contentUrl : ").append(contentUrl)
			.append(", linkUrl : ").append(linkUrl)
			.append(", open : ").append(open)
			.append(", close : ").append(close)
			.append(", btnType : ").append(btnType)
			.append(", startupOnly : ").append(startupOnly)
			.append(", repeat : ").append(repeat)
			.append(", marketAppLink : ").append(marketAppLink)
			.append(", interval : ").append(interval);
		// Targets are appended with no separator, and a null list leaves nothing after the label.
		strBuilder.append(", targets : ");
		if(targets != null) {
			for(NotificationTarget target : targets) {
				strBuilder.append(target.toString());
			}
		}
		return strBuilder.toString();
	}
	
}
