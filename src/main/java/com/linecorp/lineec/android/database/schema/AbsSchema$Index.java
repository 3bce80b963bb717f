/*
 * Holds an index definition that AbsSchema$Table turns into CREATE INDEX text. builder() starts a
 * plain index and uniqueIndexBuilder() starts a unique one.
 */
package com.linecorp.lineec.android.database.schema;

import java.util.List;

import unnamed.ColumnSpec;

public final class AbsSchema$Index {
    final boolean    unique;
    final String     name;
    final List<ColumnSpec> columns;

    public AbsSchema$Index(AbsSchema$Index$Builder builder) {
        this.unique = builder.unique;
        this.name = builder.name;
        // The list is shared with the builder rather than copied.
        this.columns = builder.columns;
    }

    public final String getName() {
        return name;
    }

    public static final AbsSchema$Index$Builder builder(String name) {
        return new AbsSchema$Index$Builder(false, name);
    }

    public static final AbsSchema$Index$Builder uniqueIndexBuilder(String name) {
        return new AbsSchema$Index$Builder(true, name);
    }
}
