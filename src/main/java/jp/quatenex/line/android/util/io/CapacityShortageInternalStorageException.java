/*
 * Defines a checked exception for too little internal storage space. It extends Exception
 * directly, not ExternalStorageException, so a catch of ExternalStorageException does not receive
 * it. Each constructor only passes its message and cause to Exception.
 */
package jp.quatenex.line.android.util.io;

/**
 * 内部ストレージ容量が不足の時の例外
 */
public class CapacityShortageInternalStorageException extends Exception {

    /** serialVersionUID */
    private static final long serialVersionUID = 2339473338563902789L;

    /** CapacityShortageInternalStorageException */
    public CapacityShortageInternalStorageException() {
        super();
    }

    /**
     * @param detailMessage
     * @param throwable
     */
    public CapacityShortageInternalStorageException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * @param detailMessage
     */
    public CapacityShortageInternalStorageException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * @param throwable
     */
    public CapacityShortageInternalStorageException(Throwable throwable) {
        super(throwable);
    }

}
