package unnamed;

/**
 * Child row types of the category list: a plain sub-category row and a display-category banner.
 * getTypes() lists them in value order, so index = value - 1.
 */
public final class CategoryViewType {
    public static final int childType = 1;
    public static final int displayType = 2;

    public static int[] getTypes() {
        return new int[] { childType, displayType };
    }
}
