/*
 * Masks a cell when (p mod 3) + (p mod 2) is even, where p = i * j; i = j = 1 gives 1 + 1 = 2,
 * masked.
 */
package unnamed;

final class ProductMod3ParityEvenMaskPattern extends MaskPattern {
    private ProductMod3ParityEvenMaskPattern() {
        super((byte) 0);
    }

    ProductMod3ParityEvenMaskPattern(byte b) {
        this();
    }

    @Override
    final boolean isMasked(int i, int j) {
        i *= j;
        return (((i % 3) + (i & 1)) & 1) == 0;
    }
}
