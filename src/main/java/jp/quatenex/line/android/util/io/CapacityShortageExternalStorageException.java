/*
 * Defines the checked exception for too little free space on external storage.
 * ExternalStorageUtil.checkAvailableSize throws it with a message that holds the available and
 * requested byte counts. Because it extends ExternalStorageException, a handler for that base type
 * also catches it. Each constructor only forwards its arguments to the parent.
 */
package jp.quatenex.line.android.util.io;

/**
 * 外部ストレージ容量が不足の時の例外
 */
public class CapacityShortageExternalStorageException extends ExternalStorageException {

    /** serialVersionUID */
    private static final long serialVersionUID = -1698082590955363600L;

    /** CapacityShortageExternalStorageException */
    public CapacityShortageExternalStorageException() {
        super();
    }

    /**
     * @param detailMessage
     * @param throwable
     */
    public CapacityShortageExternalStorageException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * @param detailMessage
     */
    public CapacityShortageExternalStorageException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * @param throwable
     */
    public CapacityShortageExternalStorageException(Throwable throwable) {
        super(throwable);
    }

}
