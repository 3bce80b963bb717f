/*
 * Translates the reply's only field among wire id 0, the name "success" and the SUCCESS constant.
 * Lookups by id or name answer null when nothing matches, and findByThriftIdOrThrow raises
 * IllegalArgumentException instead. The name table is built in the static block once the constant
 * exists.
 */
package com.nhncorp.nelo2.thrift;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum ThriftNeloEventServer$ackedAppend_result$_Fields implements TFieldIdEnum
{
    SUCCESS((short)0, "success");
    
    private static final Map<String, ThriftNeloEventServer$ackedAppend_result$_Fields> byName;
    private final short thriftId;
    private final String fieldName;
    
    public static ThriftNeloEventServer$ackedAppend_result$_Fields findByThriftId(final int fieldId) {
        // Only 0 resolves, to SUCCESS. Id 1 or any other id yields null, so
        // ackedAppend_result.fieldForId returns null for it.
        switch (fieldId) {
            case 0: {
                return ThriftNeloEventServer$ackedAppend_result$_Fields.SUCCESS;
            }
            default: {
                return null;
            }
        }
    }
    
    public static ThriftNeloEventServer$ackedAppend_result$_Fields findByThriftIdOrThrow(final int fieldId) {
        final ThriftNeloEventServer$ackedAppend_result$_Fields fields = findByThriftId(fieldId);
        if (fields == null) {
            // For example, fieldId 3 gives the message "Field 3 doesn't exist!".
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
        return fields;
    }
    
    public static ThriftNeloEventServer$ackedAppend_result$_Fields findByName(final String name) {
        // The match is exact: "success" gives SUCCESS, while "Success", an unknown name or null
        // gives null.
        return ThriftNeloEventServer$ackedAppend_result$_Fields.byName.get(name);
    }
    
    private ThriftNeloEventServer$ackedAppend_result$_Fields(final short thriftId, final String fieldName) {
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
        // The constants exist before this block runs, so allOf yields SUCCESS and the map ends
        // with one entry under "success".
        byName = new HashMap<String, ThriftNeloEventServer$ackedAppend_result$_Fields>();
        for (final ThriftNeloEventServer$ackedAppend_result$_Fields field : EnumSet.allOf(ThriftNeloEventServer$ackedAppend_result$_Fields.class)) {
            ThriftNeloEventServer$ackedAppend_result$_Fields.byName.put(field.getFieldName(), field);
        }
    }
}
