/*
 * Polled by readers to learn whether the work has been cancelled.
 */
package jp.quatenex.gallery.android.image;

public interface CancelableTask {

    boolean cancelled();
    
}
