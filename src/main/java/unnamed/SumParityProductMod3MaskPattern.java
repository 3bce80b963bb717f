/*
 * Masks a cell when (i + j) mod 2 plus (i * j) mod 3 is even; i = 1, j = 2 gives 1 + 2 = 3, not
 * masked.
 */
package unnamed;

final class SumParityProductMod3MaskPattern extends MaskPattern {
    private SumParityProductMod3MaskPattern() {
        super((byte) 0);
    }

    SumParityProductMod3MaskPattern(byte b) {
        this();
    }

    @Override
    final boolean isMasked(int i, int j) {
        return ((((i + j) & 1) + ((i * j) % 3)) & 1) == 0;
    }
}
