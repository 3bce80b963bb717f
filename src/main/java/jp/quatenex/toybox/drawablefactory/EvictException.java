package jp.quatenex.toybox.drawablefactory;

/**
 * Reported through {@link BitmapStatusListener#onFailCreate} when a holder leaves the memory cache
 * before or after its bitmap was made.
 */
public class EvictException extends Exception {

    private static final long serialVersionUID = 2215853035335394617L;

    public EvictException() {
        super("BitmapHolder was evicted from the memory cache.");
    }
}
