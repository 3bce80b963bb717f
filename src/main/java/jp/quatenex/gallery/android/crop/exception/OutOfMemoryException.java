/*
 * Unchecked exception type for running out of memory; it can be built empty, around a cause, or
 * with a message.
 */
package jp.quatenex.gallery.android.crop.exception;

public class OutOfMemoryException extends RuntimeException  {
    private static final long serialVersionUID = -1071885467437965091L;

    public OutOfMemoryException() {
        super();
    }

    public OutOfMemoryException(Throwable e) {
        super(e);
    }
    
    public OutOfMemoryException(String message) {
        super(message);
    }

}
