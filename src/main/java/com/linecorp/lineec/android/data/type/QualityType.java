/*
 * Two named quality levels, each carrying a fixed integer: 90 for MID and 50 for LOW.
 */
package com.linecorp.lineec.android.data.type;

public enum QualityType {
    MID(90),
    LOW(50);

    private final int quality;

    private QualityType(final int quality){
        this.quality = quality;
    }

    public final int getQuality(){
        return quality;
    }
}
