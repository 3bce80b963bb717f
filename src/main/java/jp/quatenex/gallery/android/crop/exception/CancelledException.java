/*
 * Unchecked exception type for cancellation; it has no message or cause.
 */
package jp.quatenex.gallery.android.crop.exception;

public class CancelledException extends RuntimeException {
    private static final long serialVersionUID = -1840496048571146054L;

}
