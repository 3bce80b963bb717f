/*
 * Base class for one table's schema. Subclasses supply the table name, the CREATE TABLE text,
 * optional index statements and upgrade logic. onCreate uses them to drop and rebuild the table,
 * create its indexes, then run the insertDefaultData hook. Static helpers convert between Date and
 * the millisecond text stored in TEXT columns.
 */
package com.linecorp.lineec.android.database.schema;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

import java.util.Date;

/**
 * DB schema.
 */
public abstract class AbsSchema {

    /**
     * One logger per instance, named after the concrete subclass.
     */
    public final LecLog.Loggable LOGGER = LecLog.newLogger(getClass().getSimpleName());

    public AbsSchema() {
    }

    public abstract String getTableName();

    public abstract String getCreateTableSql();

    /**
     * null means the table has no indexes; dropAndCreateTable checks for it.
     */
    public String[] getCreateIndexSql() {
        return null;
    }

    public abstract void onUpgrade(Context context, SQLiteDatabase database, int oldVersion, int newVersion);

    public void onCreate(SQLiteDatabase database) throws SQLiteCheckedException {
        dropAndCreateTable(database);
        insertDefaultData(database);
    }

    protected void dropAndCreateTable(SQLiteDatabase database) {
        String tableName = getTableName();
        // Dropping first discards any existing rows, so onCreate always starts from an empty table
        // before default data is added.
        database.execSQL("drop table if exists " + tableName);
        database.execSQL(getCreateTableSql());
        String[] createIndexSql = getCreateIndexSql();
        if (createIndexSql != null) {
            for (String indexSql : createIndexSql) {
                database.execSQL(indexSql);
            }
        }
    }

    protected void insertDefaultData(SQLiteDatabase database) throws SQLiteCheckedException {
    }

    public static final Date convertStringToDate(String dateString) {
        Date date = null;
        if (dateString != null) {
            try {
                // For example, "1000" gives a Date 1000 ms after the epoch; non-numeric text
                // yields null.
                long milliseconds = Long.parseLong(dateString);
                date = new Date(milliseconds);
            } catch (Exception e) {
                // ignore.
            }
        }
        return date;
    }

    public static final String convertDateToString(Date date) {
        String dateString = null;
        if (date != null) {
            dateString = String.valueOf(date.getTime());
        }
        return dateString;
    }
}
