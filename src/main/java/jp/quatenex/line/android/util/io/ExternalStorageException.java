/*
 * Defines the checked base type for external storage failures.
 * NotAvailableExternalStorageException and CapacityShortageExternalStorageException in this
 * package extend it, so one catch of this type handles both the missing-media case and the
 * full-storage case raised by ExternalStorageUtil.
 */
package jp.quatenex.line.android.util.io;

/**
 * 外部ストレージ関連の例外
 */
public class ExternalStorageException extends Exception {

    /** serialVersionUID */
    private static final long serialVersionUID = -1698082590955363600L;

    /** ExternalStorageException */
    public ExternalStorageException() {
        super();
    }

    /**
     * @param detailMessage
     * @param throwable
     */
    public ExternalStorageException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * @param detailMessage
     */
    public ExternalStorageException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * @param throwable
     */
    public ExternalStorageException(Throwable throwable) {
        super(throwable);
    }

}
