/*
 * Holds either the parsed data or a NoticeException for one API call.
 */
package jp.quatenex.common.android.notice.model;

/**
 * Result of one API call: the parsed data or the error.
 */
public class NoticeApiResultPack<T> {
	private T data;
	private NoticeException error;

	public NoticeApiResultPack() {
	}

	public NoticeApiResultPack(NoticeException error) {
		this.error = error;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public NoticeException getError() {
		return error;
	}

	public void setError(NoticeException error) {
		this.error = error;
	}

	/**
	 * Success needs data as well: a pack made with the no-argument constructor and never given
	 * data counts as failed.
	 */
	public boolean isSuccess() {
		return error == null && data != null;
	}

	public boolean isFail() {
		return !isSuccess();
	}
}
