package unnamed;

/**
 * Why a goods comment list is loaded. Values run from 1 to the mode count, because
 * CommentLoadModeSwitch.CASES is indexed with value - 1 to pick the scroll after the load.
 */
public final class CommentLoadMode {
    /** First load when the screen starts. */
    public static final int INITIAL = 1;
    /** Pull to refresh. */
    public static final int REFRESH = 2;
    /** Older comments loaded above the list. */
    public static final int PREVIOUS = 3;
    /** Reload after the user's own comment was posted. */
    public static final int AFTER_POST = 4;

    public static int[] values() {
        return new int[] { INITIAL, REFRESH, PREVIOUS, AFTER_POST };
    }
}
