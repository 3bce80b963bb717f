/*
 * Callback fired when the memory cache stays over capacity.
 */
package jp.quatenex.gallery.android.image;

public interface OnMemoryCapacityOverListener {
    void onMemoryCapacityOver();
}
