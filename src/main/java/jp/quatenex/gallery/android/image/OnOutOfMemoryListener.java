/*
 * Callback receiving an OutOfMemoryError instead of a rethrow.
 */
package jp.quatenex.gallery.android.image;

public interface OnOutOfMemoryListener {
    void onOutOfMemory(OutOfMemoryError error);
}
