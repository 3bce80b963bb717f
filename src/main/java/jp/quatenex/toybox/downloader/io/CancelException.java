/*
 * IOException subtype that signals cancellation, so handlers catching IOException also catch it;
 * the constructors mirror IOException's.
 */
package jp.quatenex.toybox.downloader.io;

import java.io.IOException;

/**
 * キャンセルした時に投げられる例外
 */
public class CancelException extends IOException {

    private static final long serialVersionUID = -8144162589718761350L;

    /**
     * CancelableImpl and CancelableInputStream use this form, with no message or cause.
     */
    public CancelException() {
    };


    public CancelException(String message) {
        super(message);
    }


    public CancelException(Throwable cause) {
        super(cause);
    }


    public CancelException(String message, Throwable cause) {
        super(message, cause);
    }

}
