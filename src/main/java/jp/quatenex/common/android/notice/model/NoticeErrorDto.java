/*
 * Holds the API's error code and message; ErrorJsonParser fills it, so a body without errorCode
 * leaves the code at 0.
 */
package jp.quatenex.common.android.notice.model;

/**
 * Error body of the notice API: {"errorCode": n, "errorMessage": "..."}.
 */
public class NoticeErrorDto {
	private int errorCode;
	private String errorMessage;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@Override
	public String toString() {
		// For example, code 5 with message x prints NoticeErrorDto [errorCode=5, errorMessage=x].
		return "NoticeErrorDto [errorCode=" + errorCode + ", errorMessage=" + errorMessage + "]";
	}
}
