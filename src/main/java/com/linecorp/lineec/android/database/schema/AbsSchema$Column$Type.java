/*
 * Maps each logical column kind to the SQLite type written into CREATE TABLE. LONG and BOOLEAN
 * both become INTEGER, and DATE and MAP become TEXT.
 */
package com.linecorp.lineec.android.database.schema;

public enum AbsSchema$Column$Type {
    INTEGER("INTEGER"),
    LONG("INTEGER"),
    REAL("REAL"),
    TEXT("TEXT"),
    DATE("TEXT"),
    BOOLEAN("INTEGER"),
    BLOB("BLOB"),
    MAP("TEXT");

    private String sqlType;
    private AbsSchema$Column$Type(String sqlType) {
        this.sqlType = sqlType;
    }

    public final String getType() {
        return sqlType;
    }

    @Override
    public final String toString() {
        return sqlType;
    }
}
