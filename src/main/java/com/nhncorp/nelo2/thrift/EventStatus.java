package com.nhncorp.nelo2.thrift;

import org.apache.thrift.TEnum;

/**
 * The collector's answer to one ackedAppend call.
 */
public enum EventStatus implements TEnum
{
    OK(0),
    ERROR(1);

    private final int value;

    private EventStatus(final int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    /**
     * Null for a value this side does not know.
     */
    public static EventStatus findByValue(final int value) {
        switch (value) {
            case 0: {
                return EventStatus.OK;
            }
            case 1: {
                return EventStatus.ERROR;
            }
            default: {
                return null;
            }
        }
    }
}
