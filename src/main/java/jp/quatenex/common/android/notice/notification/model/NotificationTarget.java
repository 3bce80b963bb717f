/*
 * Describes one targeting rule as three strings: type, condition and value. Only the type is
 * turned into an enum when read, and condition and value are returned as stored.
 */
package jp.quatenex.common.android.notice.notification.model;

public class NotificationTarget {
	private String type;
	private String condition;
	private String value;
	
	/**
	 * A null or unknown type string comes back as undefined.
	 */
	public NotificationTargetType getType() {
		return NotificationTargetType.safetyValueOf(type);
	}
	
	public void setType(String type) {
		this.type = type;
	}
	public String getCondition() {
		return condition;
	}
	public void setCondition(String condition) {
		this.condition = condition;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	@Override
	public String toString() {
		return "[type : " + type + ", condition : " + condition + ", value : " + value + "]";
	}
}
