/*
 * Builds a lookup table that maps each comment load mode value to a case number from 1 to 4, for
 * use in switch statements.
 */
package unnamed;

public final class CommentLoadModeSwitch
{
    // Case index for each comment load mode, looked up by (mode - 1).
    public static final int[] CASES = new int[CommentLoadMode.values().length];

    static {
        // Each store has its own try block, so a NoSuchFieldError for one constant leaves that
        // slot at 0 and the remaining slots are still filled; for example, REFRESH fills slot
        // REFRESH - 1 with 1.
        try {
            CASES[CommentLoadMode.REFRESH - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASES[CommentLoadMode.INITIAL - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CASES[CommentLoadMode.AFTER_POST - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CASES[CommentLoadMode.PREVIOUS - 1] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
