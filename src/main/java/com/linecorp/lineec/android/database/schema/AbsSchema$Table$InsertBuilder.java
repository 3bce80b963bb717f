/*
 * Builds one row for insertion. addValue converts each Java value into a ContentValues entry
 * according to the column's declared type. execute() then passes the table name, the optional
 * null-column hack name and those values to ChatDatabaseHelper.insert. A SQLiteException from that
 * call is rethrown as the checked SQLiteCheckedException, carrying only its message.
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
 * insert query builder.
 */
public final class AbsSchema$Table$InsertBuilder {
    private final AbsSchema$Table table;
    private final ContentValues values = new ContentValues();
    private final SQLiteDatabase database;

    private String nullColumn;

    AbsSchema$Table$InsertBuilder(AbsSchema$Table table, SQLiteDatabase database) {
        this.database = database;
        this.table = table;
    }

    public final AbsSchema$Table$InsertBuilder nullColumnHack(String nullColumn) {
        this.nullColumn = nullColumn;
        return this;
    }

    /**
     * The value must match the column type's Java class (Integer, Long, Float or Double, String,
     * Map, Date, Boolean, byte[]); otherwise the cast throws ClassCastException. REAL is the
     * exception: it logs and leaves the column unset. Adding the same column twice keeps the later
     * value.
     */
    public final AbsSchema$Table$InsertBuilder addValue(AbsSchema$Column column, Object value) {
        switch (column.getType()) {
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
            // Anything that is not a Map, including null, is silently skipped.
            if (value instanceof Map<?, ?>) {
                try {
                    @SuppressWarnings("unchecked")
                    final Map<String, String> map = (Map<String, String>)value;
                    final StringBuilder buffer = new StringBuilder();
                    for (final Map.Entry<String, String> entry : map.entrySet()) {
                        String key = entry.getKey();
                        if (key != null) {
                            // Tabs are stripped because a tab separates keys and values in the
                            // stored text.
                            key = key.replace("\t", "");
                        }
                        String val = entry.getValue();
                        if (val != null) {
                            val = val.replace("\t", "");
                        }
                        // Each entry adds key, tab, value, tab, so {a=1} gives a\t1\t before
                        // trimming. A null key or value is appended as the text null.
                        buffer.append(key).append("\t").append(val).append("\t");
                    }
                    if (buffer.length() > 0) {
                        // Drops the final tab so getMap sees an even token count; an empty map
                        // stores an empty string.
                        buffer.delete(buffer.length() - 1, buffer.length());
                    }
                    values.put(column.getColumnName(), buffer.toString());
                } catch (Exception e) {
                    Log.w("LineEcDB", "", e);
                }
            }
            break;
        case DATE:
            // A null Date stores NULL; otherwise the millisecond count is stored as text.
            values.put(column.getColumnName(), AbsSchema.convertDateToString((Date)value));
            break;
        case BOOLEAN:
            // Stored as 1 or 0, matching AbsSchema$Column.getBoolean, which treats only 1 as true.
            // A null Boolean throws NullPointerException on unboxing.
            values.put(column.getColumnName(), (Boolean)value ? 1 : 0);
            break;
        case BLOB:
            values.put(column.getColumnName(), (byte[])value);
            break;
        }
        return this;
    }

    public final long execute() throws SQLiteCheckedException {
        try {
            return ChatDatabaseHelper.insert(database, table.getTableName(), nullColumn, values);
        } catch (SQLiteException e) {
            throw new SQLiteCheckedException(e.getMessage());
        }
    }

}
