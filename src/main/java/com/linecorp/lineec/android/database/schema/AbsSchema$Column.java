/*
 * Describes one table column and reads its value from a Cursor, looking up the column index by
 * name on every call. SQL fragments and the two AbsSchema$OrderValue objects are built on first
 * request and cached in fields, so repeat calls return the same instance. Dates and maps are
 * decoded from the TEXT encodings that the insert and update builders write.
 */
package com.linecorp.lineec.android.database.schema;

import android.database.Cursor;
import android.util.Log;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Column data.
 */
public final class AbsSchema$Column {
    final String        columnName;
    final AbsSchema$Column$Type type;
    final boolean       autoincrement;
    final boolean       primaryKey;
    final boolean       unique;

    /**
     * Caches filled on first use; null means not yet built.
     */
    private String      selectionSqlFragment;
    private String      orderDescSqlFragment;
    private AbsSchema$OrderValue ascOrderValue;
    private AbsSchema$OrderValue descOrderValue;

    AbsSchema$Column(AbsSchema$Column$Builder builder) {
        this.columnName = builder.columnName;
        this.type = builder.type;
        this.autoincrement = builder.autoincrement;
        this.primaryKey = builder.primaryKey;
        this.unique = builder.unique;
    }

    public final String getColumnName() {
        return columnName;
    }

    public final AbsSchema$Column$Type getType() {
        return type;
    }

    public final boolean isAutoincrement() {
        return autoincrement;
    }

    public final boolean isPrimaryKey() {
        return primaryKey;
    }

    public final String getSelectionSqlFragment() {
        if (this.selectionSqlFragment == null) {
            // For a column named id this gives id=?, ready to pair with one selection argument.
            this.selectionSqlFragment = this.columnName + "=?";
        }
        return this.selectionSqlFragment;
    }

    public final String getOrderDescSqlFragment() {
        if (this.orderDescSqlFragment == null) {
            this.orderDescSqlFragment = this.columnName + " desc";
        }
        return this.orderDescSqlFragment;
    }

    public final boolean getBoolean(Cursor cursor) {
        int column = cursor.getColumnIndex(this.columnName);
        // Only a stored 1 counts as true; 0, 2 or any other integer yields false.
        return (cursor.getInt(column) == 1) ? true : false;
    }

    public final Integer getInteger(Cursor cursor) {
        int column = cursor.getColumnIndex(this.columnName);
        // Checks for SQL NULL first, so a null cell gives null instead of whatever getInt would
        // return.
        return cursor.isNull(column) ? null : Integer.valueOf(cursor.getInt(column));
    }

    public final int getInt(Cursor cursor) {
        // Uses -1 as the fallback, so a failed read and a stored -1 cannot be told apart.
        return getInt(cursor, -1);
    }

    public final int getInt(Cursor cursor, int def) {
        int value = def;
        try {
            // Any exception thrown by the lookup or the read is swallowed and def is kept.
            value = cursor.getInt(cursor.getColumnIndex(this.columnName));
        } catch (Exception e) {
            // ignore.
        }
        return value;
    }

    public final long getLong(Cursor cursor) {
        return getLong(cursor, -1);
    }

    public final long getLong(Cursor cursor, long def) {
        long value = def;
        try {
            value = cursor.getLong(cursor.getColumnIndex(this.columnName));
        } catch (Exception e) {
            // ignore.
        }
        return value;
    }

    public final byte[] getBlob(Cursor cursor) {
        return cursor.getBlob(cursor.getColumnIndex(this.columnName));
    }

    public final boolean isNull(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(this.columnName));
    }

    public final String getString(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(this.columnName));
    }

    public final Map<String, String> getMap(Cursor cursor) {
        String dbStringMap = getString(cursor);
        if (dbStringMap == null) {
            return null;
        }

        Map<String, String> map = new HashMap<String, String>();
        // The stored form alternates key and value separated by tabs, so a\t1\tb\t2 becomes {a=1,
        // b=2}. With an odd token count the last key has no value: tokens[i + 1] throws, the pairs
        // already read are kept and a warning is logged. String.split drops trailing empty
        // strings, so an entry whose value was empty, as in a\t1\tb\t, loses its value and takes
        // that same path.
        String[] tokens = dbStringMap.split("\t");
        if (tokens != null) {
            try {
                for (int i = 0; i < tokens.length; i += 2) {
                    map.put(tokens[i], tokens[i + 1]);
                }
            } catch (Exception e) {
                Log.w("LineEcDB", "failed parse map.", e);
            }
        }
        return map;
    }

    public final Date getDate(Cursor cursor) {
        String dbString = cursor.getString(cursor.getColumnIndex(this.columnName));
        // Text holding a millisecond count is converted back; null or non-numeric text yields
        // null.
        return AbsSchema.convertStringToDate(dbString);
    }

    public final String getOrderSqlFragment() {
        // Ascending sort is the bare column name; getOrderDescSqlFragment adds desc.
        return columnName;
    }

    public final AbsSchema$OrderValue getAscOrderValue() {
        if (this.ascOrderValue == null) {
            // false marks ascending, matching the desc flag in AbsSchema$OrderValue.
            this.ascOrderValue = new AbsSchema$OrderValue(this, false);
        }
        return this.ascOrderValue;
    }

    public final AbsSchema$OrderValue getDescOrderValue() {
        if (this.descOrderValue == null) {
            this.descOrderValue = new AbsSchema$OrderValue(this, true);
        }
        return this.descOrderValue;
    }

    public static final AbsSchema$Column$Builder builder(String columnName, AbsSchema$Column$Type type) {
        return new AbsSchema$Column$Builder(columnName, type);
    }
}
