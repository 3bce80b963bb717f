package jp.quatenex.common.android.notice.model;

/**
 * Host family of the notice API: the LINE hosts or the third-party (LAN3RD) hosts.
 */
public enum LineNoticeDomain {
	LINE, LAN3RD
}
