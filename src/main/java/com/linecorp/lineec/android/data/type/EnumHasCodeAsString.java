/*
 * Implemented by enums that expose a string code through getCode.
 */
package com.linecorp.lineec.android.data.type;

public interface EnumHasCodeAsString {
    public String getCode();
}
