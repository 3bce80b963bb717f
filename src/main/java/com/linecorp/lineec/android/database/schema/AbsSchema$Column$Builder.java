/*
 * Collects a column's name, storage type and constraint flags through chained calls. build()
 * passes the builder to the AbsSchema$Column constructor, which copies each field, so changing the
 * builder afterwards does not alter a column already built.
 */
package com.linecorp.lineec.android.database.schema;

/**
 * column builder.
 */
public final class AbsSchema$Column$Builder {
    final String columnName;
    final AbsSchema$Column$Type type;
    /**
     * The three flags start false and can only be turned on; no call clears them once set.
     */
    boolean      autoincrement;
    boolean      primaryKey;
    boolean      unique;

    AbsSchema$Column$Builder(String columnName, AbsSchema$Column$Type type) {
        this.columnName = columnName;
        this.type = type;
    }

    public final AbsSchema$Column$Builder primaryKey() {
        this.primaryKey = true;
        return this;
    }

    public final AbsSchema$Column$Builder autoincrement() {
        this.autoincrement = true;
        return this;
    }

    public final AbsSchema$Column$Builder unique() {
        this.unique = true;
        return this;
    }

    public final AbsSchema$Column build() {
        return new AbsSchema$Column(this);
    }
}
