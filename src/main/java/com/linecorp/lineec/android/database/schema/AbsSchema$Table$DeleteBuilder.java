/*
 * Collects a WHERE clause and its arguments for one table; execute() passes them with the table
 * name to ChatDatabaseHelper.delete and returns its int result. Each whereClause call replaces the
 * previous clause and arguments instead of combining with them.
 */
package com.linecorp.lineec.android.database.schema;

import android.database.sqlite.SQLiteDatabase;

import com.linecorp.lineec.android.database.ChatDatabaseHelper;

/**
 * delete query builder.
 */
public final class AbsSchema$Table$DeleteBuilder {
    private final AbsSchema$Table table;
    private final SQLiteDatabase database;

    private String whereClause;
    private String[] whereArgs;

    AbsSchema$Table$DeleteBuilder(AbsSchema$Table table, SQLiteDatabase database) {
        this.database = database;
        this.table = table;
    }

    public final AbsSchema$Table$DeleteBuilder whereClause(String whereClause, String whereArg) {
        this.whereClause = whereClause;
        this.whereArgs = new String[] { whereArg };
        return this;
    }

    public final AbsSchema$Table$DeleteBuilder whereClause(String whereClause, String[] whereArgs) {
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
        return this;
    }

    public final AbsSchema$Table$DeleteBuilder whereClause(String[] whereClause, String[] whereArgs) {
        // Joins the parts with AND, so {"a=?", "b=?"} gives a=? AND b=?. An empty array throws
        // ArrayIndexOutOfBoundsException on the first element.
        StringBuilder buf = new StringBuilder(whereClause[0]);
        for (int i = 1; i < whereClause.length; ++i) {
            buf.append(" AND " + whereClause[i]);
        }
        this.whereClause = buf.toString();
        this.whereArgs = whereArgs;
        return this;
    }

    public final int execute() {
        // If whereClause was never called, both values passed here are null.
        return ChatDatabaseHelper.delete(database, table.getTableName(), whereClause, whereArgs);
    }
}
