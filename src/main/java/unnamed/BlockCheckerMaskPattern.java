/*
 * Masks a cell when i / 2 + j / 3 is even; i = 2, j = 3 gives 1 + 1 = 2, masked.
 */
package unnamed;

final class BlockCheckerMaskPattern extends MaskPattern {
    private BlockCheckerMaskPattern() {
        super((byte) 0);
    }

    BlockCheckerMaskPattern(byte b) {
        this();
    }

    @Override
    final boolean isMasked(int i, int j) {
        return (((i >>> 1) + (j / 3)) & 1) == 0;
    }
}
