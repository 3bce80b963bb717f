/*
 * Accumulates projection columns, selection, grouping, ordering and paging for one table;
 * execute() calls SQLiteDatabase.query once and returns the resulting Cursor. Each setter
 * overwrites its earlier value, and any part left unset is passed as null. A SQLiteException is
 * rethrown as SQLiteCheckedException with only the message kept.
 */
package com.linecorp.lineec.android.database.schema;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;

import java.util.ArrayList;
import java.util.List;

/**
 * query builder.
 */
public final class AbsSchema$Table$QueryBuilder {
    private final AbsSchema$Table table;
    private final SQLiteDatabase database;

    /**
     * The order of columns here sets the column order of the returned cursor.
     */
    private final List<AbsSchema$Column> columns = new ArrayList<AbsSchema$Column>();
    private String selection;
    private String[] selectionArgs;
    private String groupBy;
    private String having;
    private String orderBy;
    private Integer limit;
    private Integer offset;

    AbsSchema$Table$QueryBuilder(AbsSchema$Table table, SQLiteDatabase database) {
        this.table = table;
        this.database = database;
    }

    public final AbsSchema$Table$QueryBuilder addColumn(AbsSchema$Column column) {
        this.columns.add(column);
        return this;
    }

    public final AbsSchema$Table$QueryBuilder selection(String selection, String selectionArg) {
        this.selection = selection;
        this.selectionArgs = new String[] { selectionArg };
        return this;
    }

    public final AbsSchema$Table$QueryBuilder selection(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        return this;
    }

    public final AbsSchema$Table$QueryBuilder selection(String[] selection, String[] selectionArgs) {
        // Joins the conditions with AND, so {"a=?", "b=?"} gives a=? AND b=?. selectionArgs must
        // supply one value per placeholder across all parts. An empty array throws
        // ArrayIndexOutOfBoundsException.
        StringBuilder buf = new StringBuilder(selection[0]);
        for (int i = 1; i < selection.length; ++i) {
            buf.append(" AND " + selection[i]);
        }
        this.selection = buf.toString();
        this.selectionArgs = selectionArgs;
        return this;
    }

    public final AbsSchema$Table$QueryBuilder groupBy(String groupBy) {
        this.groupBy = groupBy;
        return this;
    }

    public final AbsSchema$Table$QueryBuilder having(String having) {
        this.having = having;
        return this;
    }

    /**
     * Takes raw ORDER BY text; AbsSchema$Column.getOrderSqlFragment and getOrderDescSqlFragment
     * produce single-column values for it.
     */
    public final AbsSchema$Table$QueryBuilder orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /**
     * Passing null clears a limit set earlier.
     */
    public final AbsSchema$Table$QueryBuilder limit(Integer limit) {
        this.limit = limit;
        return this;
    }

    public final AbsSchema$Table$QueryBuilder offset(Integer offset) {
        this.offset = offset;
        return this;
    }

    public final Cursor execute() throws SQLiteCheckedException {
        String[] columnNames = new String[this.columns.size()];
        for (int i = 0; i < this.columns.size(); i++) {
            columnNames[i] = this.columns.get(i).getColumnName();
        }
        // SQLite accepts LIMIT as offset,count, so offset 20 with limit 10 becomes 20,10, and
        // limit 10 alone becomes 10. An offset without a limit is ignored.
        String limitString = null;
        if (limit != null) {
            StringBuilder b = new StringBuilder();
            if (offset != null) {
                b.append(offset).append(",").append(limit);
            } else {
                b.append(limit);
            }
            limitString = b.toString();
        }
        try {
            Cursor cursor = this.database.query(this.table.getTableName(), columnNames, this.selection,
                    this.selectionArgs, this.groupBy, this.having, this.orderBy, limitString);
            // The caller owns the cursor and must close it.
            return cursor;
        } catch (SQLiteException e) {
            throw new SQLiteCheckedException(e.getMessage());
        }
    }
}
