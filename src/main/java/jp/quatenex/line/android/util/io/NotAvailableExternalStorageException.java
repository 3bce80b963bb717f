/*
 * Defines the exception for unusable external storage media. ExternalStorageUtil.getAvailableSize
 * throws it when the state is not mounted, read-only or checking, so checkAvailableSize, save,
 * saveBitmap and both copy methods raise it too. It extends ExternalStorageException, unlike the
 * toybox class of the same simple name, which is an IOException.
 */
package jp.quatenex.line.android.util.io;

/**
 * 外部ストレージ無効時の例外
 */
public class NotAvailableExternalStorageException extends ExternalStorageException {

    /** serialVersionUID */
    private static final long serialVersionUID = -1698082590955363600L;

    /** NotAvailableExternalStorageException */
    public NotAvailableExternalStorageException() {
        super();
    }

    /**
     * @param detailMessage
     * @param throwable
     */
    public NotAvailableExternalStorageException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * @param detailMessage
     */
    public NotAvailableExternalStorageException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * @param throwable
     */
    public NotAvailableExternalStorageException(Throwable throwable) {
        super(throwable);
    }

}
