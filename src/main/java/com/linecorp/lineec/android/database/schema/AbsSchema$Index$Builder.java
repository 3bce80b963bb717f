/*
 * Accumulates an index's name, uniqueness and column list. The order of addAscColumn and
 * addDescColumn calls sets the column order in the generated CREATE INDEX. build() hands the same
 * list to AbsSchema$Index without copying it, so columns added afterwards also appear in the built
 * index.
 */
package com.linecorp.lineec.android.database.schema;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColumnSpec;

/**
 * Index builder.
 */
public final class AbsSchema$Index$Builder {
    final boolean    unique;
    final String     name;
    final List<ColumnSpec> columns = new ArrayList<ColumnSpec>();

    AbsSchema$Index$Builder(boolean unique, String name) {
        this.unique = unique;
        this.name = name;
    }

    public final AbsSchema$Index$Builder addAscColumn(AbsSchema$Column column) {
        this.columns.add(new ColumnSpec(column, false));
        return this;
    }

    public final AbsSchema$Index$Builder addDescColumn(AbsSchema$Column column) {
        this.columns.add(new ColumnSpec(column, true));
        return this;
    }

    public final AbsSchema$Index build() {
        return new AbsSchema$Index(this);
    }
}
