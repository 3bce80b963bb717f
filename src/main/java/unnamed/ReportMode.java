package unnamed;

/**
 * What a report is about. ReportActivity switches on these values and passes value - 1 in its
 * intent's "mode" extra, read back as an index into codes().
 */
public final class ReportMode {
    public static final int GOODS = 1;
    public static final int CHAT_BUYER = 2;
    public static final int CHAT_SELLER = 3;
    public static final int SHOP_STORY = 4;
    public static final int COMMENT_BUYER = 5;
    public static final int COMMENT_SELLER = 6;

    private static final int[] CODES = {GOODS, CHAT_BUYER, CHAT_SELLER, SHOP_STORY, COMMENT_BUYER, COMMENT_SELLER};

    private ReportMode() {
    }

    public static int[] codes() {
        return CODES.clone();
    }
}
