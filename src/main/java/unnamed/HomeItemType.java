package unnamed;

/**
 * The two kinds of home list entries, also used as the adapter's view types: a banner row and a
 * category's goods block.
 */
public final class HomeItemType {
    public static final int ROW = 0;
    public static final int CATEGORY = 1;

    private HomeItemType() {
    }

    public static int[] values() {
        return new int[] { ROW, CATEGORY };
    }
}
