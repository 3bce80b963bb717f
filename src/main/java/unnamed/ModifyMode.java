package unnamed;

/**
 * What a drag on the crop highlight is doing (HighlightView.mode), as opposed to where the touch
 * hit it (HighlightView.getHit).
 */
public final class ModifyMode {
    public static final int NONE = 0;
    public static final int MOVE = 1;
    public static final int GROW = 2;
    public static final int GROW_HORIZONTAL = 3;
    public static final int GROW_VERTICAL = 4;
    public static final int ROTATE = 5;

    private ModifyMode() {
    }
}
