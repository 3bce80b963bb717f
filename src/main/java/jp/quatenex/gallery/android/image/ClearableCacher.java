/*
 * A cache that can be cleared, with a flag choosing how much.
 */
package jp.quatenex.gallery.android.image;

public interface ClearableCacher {
    void clearCache(boolean all);
}
