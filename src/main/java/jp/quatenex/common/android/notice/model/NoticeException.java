/*
 * Checked exception with a Type that tells parameter, network, server, no-data and unknown
 * failures apart.
 */
package jp.quatenex.common.android.notice.model;

/**
 * Failure of a notice request, with its kind.
 */
public class NoticeException extends Exception {

	private static final long serialVersionUID = 1L;

	public enum Type {
		ILLEGAL_PARAMETER, NETWORK_ERROR, SERVER_ERROR, NO_DATA, UNKNOWN_ERROR
	}

	private final Type type;

	public NoticeException(Type type) {
		// With no message given, the type's name becomes the message, so new
		// NoticeException(Type.NO_DATA) prints NoticeException [type=NO_DATA, message=NO_DATA].
		super(type.name());
		this.type = type;
	}

	public NoticeException(Type type, String message) {
		super(message);
		this.type = type;
	}

	public NoticeException(Type type, Throwable cause) {
		// Exception(Throwable) makes the cause's toString the message.
		super(cause);
		this.type = type;
	}

	public Type getType() {
		return type;
	}

	@Override
	public String toString() {
		return "NoticeException [type=" + type + ", message=" + getMessage() + "]";
	}
}
