/*
 * Maps the only argument field of ackedAppend_args between its wire id 1, its name "evt" and the
 * EVT constant. findByThriftId and findByName return null for anything unknown, and
 * findByThriftIdOrThrow turns that null into an exception. The byName table is filled once in the
 * static block.
 */
package com.nhncorp.nelo2.thrift;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum ThriftNeloEventServer$ackedAppend_args$_Fields implements TFieldIdEnum
{
    EVT((short)1, "evt");
    
    private static final Map<String, ThriftNeloEventServer$ackedAppend_args$_Fields> byName;
    private final short thriftId;
    private final String fieldName;
    
    public static ThriftNeloEventServer$ackedAppend_args$_Fields findByThriftId(final int fieldId) {
        // Only id 1 resolves. Id 0, 2 or a negative id gives null, which
        // ackedAppend_args.fieldForId passes on unchanged.
        switch (fieldId) {
            case 1: {
                return ThriftNeloEventServer$ackedAppend_args$_Fields.EVT;
            }
            default: {
                return null;
            }
        }
    }
    
    public static ThriftNeloEventServer$ackedAppend_args$_Fields findByThriftIdOrThrow(final int fieldId) {
        final ThriftNeloEventServer$ackedAppend_args$_Fields fields = findByThriftId(fieldId);
        if (fields == null) {
            // For fieldId 7 the message reads "Field 7 doesn't exist!".
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
        return fields;
    }
    
    public static ThriftNeloEventServer$ackedAppend_args$_Fields findByName(final String name) {
        // The lookup is exact and case-sensitive: "evt" finds EVT, while "Evt", an unknown name or
        // null gives null.
        return ThriftNeloEventServer$ackedAppend_args$_Fields.byName.get(name);
    }
    
    private ThriftNeloEventServer$ackedAppend_args$_Fields(final short thriftId, final String fieldName) {
        this.thriftId = thriftId;
        this.fieldName = fieldName;
    }
    
    @Override
    public final short getThriftFieldId() {
        return this.thriftId;
    }
    
    @Override
    public final String getFieldName() {
        return this.fieldName;
    }
    
    static {
        // Enum constants are initialised before this block runs, so EnumSet.allOf sees EVT and the
        // map ends with one entry, keyed by getFieldName.
        byName = new HashMap<String, ThriftNeloEventServer$ackedAppend_args$_Fields>();
        for (final ThriftNeloEventServer$ackedAppend_args$_Fields field : EnumSet.allOf(ThriftNeloEventServer$ackedAppend_args$_Fields.class)) {
            ThriftNeloEventServer$ackedAppend_args$_Fields.byName.put(field.getFieldName(), field);
        }
    }
}
