package unnamed;

/**
 * Width and height of a raw image header.
 */
public final class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final String toString() {
        return "ImageSize(" + width + ", " + height + ")";
    }
}
