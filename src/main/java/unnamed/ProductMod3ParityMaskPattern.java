/*
 * For non-negative i and j, masks exactly when i * j is a multiple of 6, as with i = 2, j = 3.
 */
package unnamed;

final class ProductMod3ParityMaskPattern extends MaskPattern {
    private ProductMod3ParityMaskPattern() {
        super((byte) 0);
    }

    ProductMod3ParityMaskPattern(byte b) {
        this();
    }

    @Override
    final boolean isMasked(int i, int j) {
        i *= j;
        return (i % 3) + (i & 1) == 0;
    }
}
