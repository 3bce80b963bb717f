/*
 * Holds a table's name, ordered columns and indexes, and generates its CREATE TABLE and CREATE
 * INDEX statements. It also hands out query, insert, update and delete builders bound to this
 * table and a given database. The lists come straight from AbsSchema$Table$Builder and are
 * returned without copying, so changes made through the builder or the getters show up here.
 */
package com.linecorp.lineec.android.database.schema;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import unnamed.ColumnSpec;

/**
 * table definition.
 */
public final class AbsSchema$Table {
    private final String tableName;
    private final List<AbsSchema$Column> columns;
    private final List<AbsSchema$Index> indexes;

    AbsSchema$Table(AbsSchema$Table$Builder builder) {
        this.tableName = builder.tableName;
        this.columns = builder.columns;
        this.indexes = builder.indexes;
    }

    public final String getTableName() {
        return tableName;
    }

    public final List<AbsSchema$Column> getColumnList() {
        return columns;
    }

    public final List<AbsSchema$Index> getIndexList() {
        return indexes;
    }

    public final String getColumnName(int index) {
        // Throws IndexOutOfBoundsException when index is outside the column list.
        return columns.get(index).getColumnName();
    }

    public final String getCreateTableSql() {
        final StringBuilder buffer = new StringBuilder();
        buffer.append("create table " + this.tableName + " (");

        for (AbsSchema$Column column : this.columns) {
            // For example, id INTEGER with primary key and autoincrement, then name TEXT with
            // unique, gives create table t (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT
            // UNIQUE). AUTOINCREMENT is written only with PRIMARY KEY, and UNIQUE is skipped on a
            // primary key.
            buffer.append(column.columnName).append(" ").append(column.getType().getType());
            if (column.primaryKey) {
                buffer.append(" PRIMARY KEY");
                if (column.autoincrement) {
                    buffer.append(" AUTOINCREMENT");
                }
            } else {
                if (column.unique) {
                    buffer.append(" UNIQUE");
                }
            }
            buffer.append(",");
        }
        // Removes the trailing comma. With no columns it would remove the opening parenthesis
        // instead, so at least one column is required.
        buffer.delete(buffer.length() - 1, buffer.length());
        buffer.append(")");
        return buffer.toString();
    }

    public final String[] getCreateIndexSql() {
        String[] sqlList = new String[this.indexes.size()];
        for (int i = 0; i < this.indexes.size(); i++) {
            AbsSchema$Index index = this.indexes.get(i);

            final String tableName = this.tableName;
            final StringBuilder buffer = new StringBuilder();
            buffer.append("CREATE ");
            if (index.unique) {
                buffer.append("UNIQUE ");
            }
            // For example, a unique index idx on table t over column a, then a spec for b whose
            // unique field is set, gives CREATE UNIQUE INDEX idx ON t(a,b DESC).
            buffer.append("INDEX ").append(index.name).append(" ON ").append(tableName).append("(");
            for (ColumnSpec spec : index.columns) {
                buffer.append(spec.column.getColumnName());
                // The spec's unique field, not the index's, decides whether DESC is added.
                if (spec.unique) {
                    buffer.append(" DESC");
                }
                buffer.append(",");
            }
            buffer.delete(buffer.length() - 1, buffer.length());
            buffer.append(")");
            sqlList[i] = buffer.toString();
        }
        return sqlList;
    }

    public final AbsSchema$Table$QueryBuilder queryBuilder(SQLiteDatabase database) {
        return new AbsSchema$Table$QueryBuilder(this, database);
    }

    public final AbsSchema$Table$InsertBuilder insertBuilder(SQLiteDatabase database) {
        return new AbsSchema$Table$InsertBuilder(this, database);
    }

    public final AbsSchema$Table$UpdateBuilder updateBuilder(SQLiteDatabase database) {
        return new AbsSchema$Table$UpdateBuilder(this, database);
    }

    public final AbsSchema$Table$DeleteBuilder deleteBuilder(SQLiteDatabase database) {
        return new AbsSchema$Table$DeleteBuilder(this, database);
    }

    /**
     * new table builder.
     */
    public static final AbsSchema$Table$Builder builder(String tableName) {
        return new AbsSchema$Table$Builder(tableName);
    }
}
