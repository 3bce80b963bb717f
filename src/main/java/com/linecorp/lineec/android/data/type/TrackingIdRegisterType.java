/*
 * Maps tracking-id registration strings to constants, checking each in declaration order. Null or
 * unmatched input yields NONE, and an empty string matches NONE's own code directly.
 */
package com.linecorp.lineec.android.data.type;

public enum TrackingIdRegisterType {
    AUTO("AUTO"),
    HAND("HAND"),
    NONE("");

    private final String type;

    TrackingIdRegisterType(final String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }

    public static TrackingIdRegisterType fromKey(final String type){
        for(final TrackingIdRegisterType trackingType : values()){
            if(trackingType.getType().equals(type)){
                return trackingType;
            }
        }

        return NONE;
    }
}
