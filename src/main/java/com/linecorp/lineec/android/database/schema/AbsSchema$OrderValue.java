/*
 * Pairs a column with a sort direction. AbsSchema$Column's getters create one ascending and one
 * descending instance per column on first use and cache them.
 */
package com.linecorp.lineec.android.database.schema;

/**
 * Column order value.
 */
public final class AbsSchema$OrderValue {
    private final AbsSchema$Column column;
    private final boolean desc;

    AbsSchema$OrderValue(AbsSchema$Column column, boolean desc) {
        this.column = column;
        this.desc = desc;
    }

    public final AbsSchema$Column getColumn() {
        return column;
    }

    public final boolean isDesc() {
        return desc;
    }
}
