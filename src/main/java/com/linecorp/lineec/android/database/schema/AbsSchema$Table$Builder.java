/*
 * Gathers a table name plus ordered columns and indexes. build() hands both lists to
 * AbsSchema$Table without copying them, and the column order here is the order in the generated
 * CREATE TABLE statement.
 */
package com.linecorp.lineec.android.database.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * create table builder.
 */
public final class AbsSchema$Table$Builder {
    final String tableName;
    final List<AbsSchema$Column> columns = new ArrayList<AbsSchema$Column>();
    final List<AbsSchema$Index> indexes = new ArrayList<AbsSchema$Index>();

    AbsSchema$Table$Builder(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Duplicates are not checked, so adding the same column twice emits it twice.
     */
    public final AbsSchema$Table$Builder addColumn(AbsSchema$Column column) {
        this.columns.add(column);
        return this;
    }

    public final AbsSchema$Table$Builder addIndex(AbsSchema$Index index) {
        this.indexes.add(index);
        return this;
    }

    public final AbsSchema$Table build() {
        return new AbsSchema$Table(this);
    }
}
