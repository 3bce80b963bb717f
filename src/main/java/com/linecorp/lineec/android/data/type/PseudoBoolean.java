/*
 * Converts between Java booleans and byte flags, where zero means false and any other byte means
 * true. The static helpers route both directions through toPseudoBoolean and then read the
 * matching field of the chosen constant.
 */
package com.linecorp.lineec.android.data.type;

public enum PseudoBoolean {
    TRUE((byte) 1, true),
    FALSE((byte) 0, false),
    ;

    private byte byteValue;
    private boolean booleanValue;

    private PseudoBoolean(final byte byteConvertValue, final boolean booleanConvertValue) {
        this.byteValue = byteConvertValue;
        this.booleanValue = booleanConvertValue;
    }


    public final byte getByteValue() {
        return byteValue;
    }

    public final boolean getBooleanValue() {
        return booleanValue;
    }


    public final boolean equals(final boolean booleanValue) {
        return getBooleanValue() == booleanValue;
    }

    /**
     * Any nonzero byte counts as true, so TRUE.equals((byte) 5) holds even though TRUE stores 1.
     */
    public final boolean equals(final byte byteValue) {
        return getBooleanValue() == !(byteValue == 0);
    }


    public static boolean toBoolean(final byte dbValue) {
        final PseudoBoolean pseudoBoolean = toPseudoBoolean(dbValue);
        return pseudoBoolean.getBooleanValue();
    }

    /**
     * Yields 1 for true and 0 for false, since the byte always comes from one of the two
     * constants.
     */
    public static byte toByte(final boolean dbBooleanValue) {
        final PseudoBoolean pseudoBoolean = toPseudoBoolean(dbBooleanValue);
        return pseudoBoolean.getByteValue();
    }


    /**
     * Only 0 maps to FALSE; for example, -1 and 2 both map to TRUE.
     */
    public static PseudoBoolean toPseudoBoolean(final byte dbValue) {
        return (dbValue == 0) ? FALSE : TRUE;
    }


    public static PseudoBoolean toPseudoBoolean(final boolean dbBooleanValue) {
        return (dbBooleanValue == false) ? FALSE : TRUE;
    }


}
