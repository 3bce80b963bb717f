/*
 * A checked exception that carries only an integer error code, set at construction.
 */
package jp.quatenex.gallery.android.image;

public class SafeFilterSuspectException extends Exception {
    
    private static final long serialVersionUID = -3679115941890359013L;

    /**
     * Public and mutable, with no message attached.
     */
    public int errorCode;

    public SafeFilterSuspectException(int errorCode) {
        this.errorCode = errorCode;
    }
}
