/*
 * Contract for reacting to a caught OutOfMemoryError.
 */
package jp.quatenex.gallery.android.image;

public interface OutOfMemoryHandler {

    void handleOutOfMemory(OutOfMemoryError e);
}
