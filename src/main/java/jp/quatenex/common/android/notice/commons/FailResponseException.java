/*
 * Unchecked exception carrying a failed response's status code, which getMessage turns into text.
 */
package jp.quatenex.common.android.notice.commons;

public class FailResponseException extends RuntimeException {
	private static final long serialVersionUID = -5665978289296272925L;
	
	/**
	 * レスポンス失敗時のステータスコード。
	 */
	public final int statusCode;
	
	public FailResponseException(int statusCode) {
		super();
		this.statusCode = statusCode;
	}

	/**
	 * The message is built from statusCode alone; for 404 it reads "fail response : status code =
	 * 404".
	 */
	@Override
	public String getMessage() {
		StringBuilder sb = new StringBuilder("fail response : ");
		sb.append("status code = ").append(statusCode);
		return sb.toString();
	}
}
