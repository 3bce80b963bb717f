/*
 * Unchecked gallery exception carrying only a message, built on AndroidRuntimeException.
 */
package unnamed;

import android.util.AndroidRuntimeException;

public final class GalleryRuntimeException extends AndroidRuntimeException
{
    public GalleryRuntimeException(final String message) {
        super(message);
    }
}
