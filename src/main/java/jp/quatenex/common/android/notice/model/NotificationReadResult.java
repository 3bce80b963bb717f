package jp.quatenex.common.android.notice.model;

/**
 * How a notice was read: LATER shows it again after its interval, DONT_SHOW_AGAIN never again.
 */
public enum NotificationReadResult {
	READ, LATER, DONT_SHOW_AGAIN
}
