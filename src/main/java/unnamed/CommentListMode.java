package unnamed;

/**
 * Why a goods comment list is requested. Values start at 1: GoodsCommentListFragment indexes
 * CommentReqTypeOrdinalMap.switchMap with value - 1 to pick the scroll after the load.
 */
public final class CommentListMode {
    /** First load when the screen starts: shows the newest comments at the bottom. */
    public static final int INITIAL = 1;
    /** Pull to refresh: keeps the scroll position. */
    public static final int REFRESH = 2;
    /** Older comments loaded above the list: scrolls to the top where they appear. */
    public static final int PREVIOUS = 3;
    /** Reload after the user's own comment was posted: scrolls to it at the bottom. */
    public static final int AFTER_POST = 4;
}
