/*
 * Holds a private copy of a crop path and its size; isValidItem is true only for a path that is
 * not empty and has a positive width and height, so an item from the no-argument constructor,
 * whose path is null, is never valid.
 */
package jp.quatenex.gallery.android.crop;

import android.graphics.Path;

public class ShapeCropPathItem {
    public Path path;
    public int width = 0;
    public int height = 0;

    public ShapeCropPathItem() {
    }

    public ShapeCropPathItem(Path _path, int _width, int _height) {
        path = new Path(_path);
        width = _width;
        height = _height;
    }

    public boolean isValidItem() {
        return (path != null && !path.isEmpty() && width > 0 && height > 0);
    }
}
