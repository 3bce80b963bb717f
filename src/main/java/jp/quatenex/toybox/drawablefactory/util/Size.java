package jp.quatenex.toybox.drawablefactory.util;

/**
 * Width and height of a bitmap in pixels.
 */
public final class Size {

    public final int width;
    public final int height;

    public Size(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
