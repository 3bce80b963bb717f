/*
 * Masks a cell when i + j is a multiple of 3; the byte constructor argument is ignored.
 */
package unnamed;

final class DiagonalMod3MaskPattern extends MaskPattern {
    private DiagonalMod3MaskPattern() {
        super((byte) 0);
    }

    DiagonalMod3MaskPattern(byte b) {
        this();
    }

    @Override
    final boolean isMasked(int i, int j) {
        return (i + j) % 3 == 0;
    }
}
