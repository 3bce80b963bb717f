/*
 * Collects new column values and a WHERE clause for one table. execute() passes the table name,
 * values, clause and arguments to ChatDatabaseHelper.update and returns its int result. addValue
 * encodes each value by column type exactly as the insert builder does, so rows written by either
 * builder are read back the same way by AbsSchema$Column. A SQLiteException is rethrown as
 * SQLiteCheckedException with only the message kept.
 */
package com.linecorp.lineec.android.database.schema;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.linecorp.lineec.android.database.ChatDatabaseHelper;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;

import java.util.Date;
import java.util.Map;

/**
 * update query builder.
 */
public final class AbsSchema$Table$UpdateBuilder {
    private final AbsSchema$Table table;
    private final ContentValues values = new ContentValues();
    private final SQLiteDatabase database;

    private String whereClause;
    private String[] whereArgs;

    AbsSchema$Table$UpdateBuilder(AbsSchema$Table table, SQLiteDatabase database) {
        this.database = database;
        this.table = table;
    }

    /**
     * The Java class of value must suit the column type, or the cast throws ClassCastException.
     * REAL accepts Float or Double and only logs on other types, leaving the column out of the
     * update.
     */
    public final AbsSchema$Table$UpdateBuilder addValue(AbsSchema$Column column, Object value) {
        switch(column.getType()) {
        case INTEGER:
            values.put(column.getColumnName(), (Integer)value);
            break;
        case LONG:
            values.put(column.getColumnName(), (Long)value);
            break;
        case REAL:
            if (value instanceof Float) {
                values.put(column.getColumnName(), (Float)value);
            } else {
                try {
                    values.put(column.getColumnName(), (Double)value);
                } catch (Exception e) {
                    String error = "failed cast to double.(" + value + ")";
                    Log.e(getClass().toString(), error, e);
                }
            }
            break;
        case TEXT:
            values.put(column.getColumnName(), (String)value);
            break;
        case MAP:
            // Non-Map values, null included, are skipped, so the column is not updated.
            if (value instanceof Map<?, ?>) {
                try {
                    @SuppressWarnings("unchecked")
                    final Map<String, String> map = (Map<String, String>)value;

                    final StringBuilder buffer = new StringBuilder();
                    for (final Map.Entry<String, String> entry : map.entrySet()) {
                        String key = entry.getKey();
                        if (key != null) {
                            key = key.replace("\t", "");
                        }
                        String val = entry.getValue();
                        if (val != null) {
                            val = val.replace("\t", "");
                        }
                        // Tabs were stripped above because the stored text uses tab as the
                        // separator. {a=1, b=2} becomes a\t1\tb\t2 once the final tab is trimmed,
                        // in the map's iteration order.
                        buffer.append(key).append("\t").append(val).append("\t");
                    }
                    if (buffer.length() > 0) {
                        // An empty map leaves the buffer empty and stores an empty string.
                        buffer.delete(buffer.length() - 1, buffer.length());
                    }
                    values.put(column.getColumnName(), buffer.toString());
                } catch (Exception e) {
                    Log.w("LineEcDB", "", e);
                }
            }
            break;
        case DATE:
            values.put(column.getColumnName(), AbsSchema.convertDateToString((Date)value));
            break;
        case BOOLEAN:
            // Storing 1 or 0 matches getBoolean's rule that only 1 is true. A null value throws
            // NullPointerException when unboxed.
            values.put(column.getColumnName(), (Boolean)value ? 1 : 0);
            break;
        case BLOB:
            values.put(column.getColumnName(), (byte[])value);
            break;
        }
        return this;
    }

    public final AbsSchema$Table$UpdateBuilder whereClause(String whereClause, String whereArg) {
        this.whereClause = whereClause;
        this.whereArgs = new String[] { whereArg };
        return this;
    }

    public final AbsSchema$Table$UpdateBuilder whereClause(String whereClause, String[] whereArgs) {
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
        return this;
    }

    /**
     * Joins the parts with AND, so {"a=?", "b=?"} gives a=? AND b=?; an empty array throws
     * ArrayIndexOutOfBoundsException. Like the other overloads, it replaces any clause set before.
     */
    public final AbsSchema$Table$UpdateBuilder whereClause(String[] whereClause, String[] whereArgs) {
        StringBuilder buf = new StringBuilder(whereClause[0]);
        for (int i = 1; i < whereClause.length; ++i) {
            buf.append(" AND " + whereClause[i]);
        }
        this.whereClause = buf.toString();
        this.whereArgs = whereArgs;
        return this;
    }

    public final int execute() throws SQLiteCheckedException {
        try {
            // Without a whereClause call, a null clause and null arguments are passed on.
            return ChatDatabaseHelper.update(database, table.getTableName(), values, whereClause, whereArgs);
        } catch (SQLiteException e) {
            throw new SQLiteCheckedException(e.getMessage());
        }
    }
}
