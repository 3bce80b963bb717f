/*
 * Single-method contract that the filter queue thread calls with the handler's current bitmap for
 * each dequeued task.
 */
package unnamed;

import jp.quatenex.gallery.android.image.SafeBitmap;

public interface FilterTask {
    void applyFilter(SafeBitmap safeBitmap);
}
