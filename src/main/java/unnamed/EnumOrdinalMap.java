/*
 * Builds a static int table, sized to the number of IntEnumType values, once at class
 * initialization. Slots FIRST-1 through EIGHTH-1 receive 1 to 8. Any slot that is never written
 * keeps the default 0.
 */
package unnamed;

public final class EnumOrdinalMap {
    public static final int[] ordinalMap = new int[IntEnumType.values().length];

    static {
        // Each store sits in its own try, so a NoSuchFieldError for one constant is swallowed and
        // the later stores still run. For example, if SEVENTH were missing, only its slot would
        // stay 0.
        try {
            ordinalMap[IntEnumType.FIRST - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[IntEnumType.SECOND - 1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            ordinalMap[IntEnumType.THIRD - 1] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            ordinalMap[IntEnumType.FOURTH - 1] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            ordinalMap[IntEnumType.FIFTH - 1] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            ordinalMap[IntEnumType.SIXTH - 1] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            ordinalMap[IntEnumType.SEVENTH - 1] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            ordinalMap[IntEnumType.EIGHTH - 1] = 8;
        } catch (NoSuchFieldError e8) {
        }
    }
}
