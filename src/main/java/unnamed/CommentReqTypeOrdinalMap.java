package unnamed;

/**
 * Scroll case per CommentListMode (index = mode - 1): 1 scrolls to the top, 2 and 3 scroll to the
 * bottom, 0 leaves the list where it is.
 */
public final class CommentReqTypeOrdinalMap {
    public static final int[] switchMap = new int[] {
            2, // INITIAL
            0, // REFRESH
            1, // PREVIOUS
            3, // AFTER_POST
    };
}
