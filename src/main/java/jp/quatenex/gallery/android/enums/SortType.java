/*
 * Maps integer sort codes to sort types through a static lookup table that is filled once when the
 * class initializes.
 */
package jp.quatenex.gallery.android.enums;

import java.util.HashMap;
import java.util.Map;

public enum SortType {
    NONE(0),
    TAKEN(1),
    ADDED(2)
    ;
    
    /**
     * This map is declared before the static block, so it already exists when the block fills it.
     */
    private static final Map<Integer, SortType> valueToTypeMap = new HashMap<Integer, SortType>();
    private final int value;

    static {
        SortType[] sortTypes = SortType.values();
        for(SortType type : sortTypes){
            valueToTypeMap.put(type.value, type);
        }
    }
    
    
    private SortType(int value){
        this.value = value;
    }
    
    /**
     * There is no fallback here. An int with no constant, such as 3 or -1, returns null, so
     * callers must handle null.
     */
    public static SortType fromInt(int i){
        return valueToTypeMap.get(i);
    }

}
