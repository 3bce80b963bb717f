/*
 * Result passed to a callback; each constructor sets either the data or a NoticeException, and
 * nothing changes them afterwards.
 */
package jp.quatenex.common.android.notice.model;

/**
 * What a LineNoticeCallback receives: the data, or the error.
 */
public class NoticeCallbackResult<T> {
	private T data;
	private NoticeException error;

	public NoticeCallbackResult(T data) {
		this.data = data;
	}

	public NoticeCallbackResult(NoticeException error) {
		this.error = error;
	}

	/**
	 * Only the error decides, so a result built from null data still counts as success, unlike
	 * NoticeApiResultPack.
	 */
	public boolean isSuccess() {
		return error == null;
	}

	public T getData() {
		return data;
	}

	public NoticeException getError() {
		return error;
	}

	@Override
	public String toString() {
		return "NoticeCallbackResult [data=" + data + ", error=" + error + "]";
	}
}
