/*
 * Defines an IOException that carries a reason code: media not available (1) or not enough space
 * (2). The two-argument constructor rejects any other code, so reason always holds one of those
 * constants. Being an IOException, it is caught by ordinary I/O handlers, unlike the line package
 * class of the same simple name.
 */
package jp.quatenex.toybox.common.io;

import java.io.IOException;

public final class NotAvailableExternalStorageException extends IOException {

	// ------------------------------------------------------------
	// static field
	// ------------------------------------------------------------
	private static final long serialVersionUID = 4809443739689726512L;

	/** メディアが利用できなかった */
	public final static int REASON_MEDIA_NOT_AVAILABLE = 1;

	/** 容量が不足していた */
	public final static int REASON_NO_ENOUGH_SPACE = 2;

	public final int reason;

	public NotAvailableExternalStorageException(int reason) throws IllegalArgumentException {
		this(reason, null);
	}

	public NotAvailableExternalStorageException(int reason, String detailMessage)
		throws IllegalArgumentException {

		super(detailMessage);

		// The code is validated after super runs. For example, reason 3 throws
		// IllegalArgumentException("3"), so no instance with an invalid reason is ever returned.
		switch (reason) {
		case REASON_MEDIA_NOT_AVAILABLE:
		case REASON_NO_ENOUGH_SPACE:
			break;
		default:
			throw new IllegalArgumentException(String.valueOf(reason));
		}

		this.reason = reason;

	}

}
