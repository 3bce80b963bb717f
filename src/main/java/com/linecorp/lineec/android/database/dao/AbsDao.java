/*
 * Base for data-access classes: each subclass supplies its table schema and its readable and
 * writable databases through the three abstract hooks, and the helpers here build queries on that
 * table. The helpers build a query over every column, turn order values into an ORDER BY string,
 * and read one typed value from the first row of a query. Each helper closes its cursor before
 * returning.
 */
package com.linecorp.lineec.android.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.linecorp.lineec.android.base.util.StopWatch;
import com.linecorp.lineec.android.database.schema.AbsSchema$Column;
import com.linecorp.lineec.android.database.schema.AbsSchema$OrderValue;
import com.linecorp.lineec.android.database.schema.AbsSchema$Table;
import com.linecorp.lineec.android.database.schema.AbsSchema$Table$QueryBuilder;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

public abstract class AbsDao {

    /**
     * Each instance gets its own logger, tagged with the runtime subclass's simple name, so
     * entries from a ChatInfoDao show up as "ChatInfoDao".
     */
    protected final Loggable LOGGER = LecLog.newChatLogger(getClass().getSimpleName());
    /**
     * Static, so one stopwatch is shared by every instance of every subclass; timings only make
     * sense when start/stop pairs do not overlap.
     */
    protected static final StopWatch STOPWATCH = new StopWatch();
    
    /**
     * Columns are added in the order of the subclass table's getColumnList, so the resulting
     * cursor's column order follows that list.
     */
    public AbsSchema$Table$QueryBuilder createQueryBuilderWithAllColumns(SQLiteDatabase db) {
        AbsSchema$Table table = getTableInfo();
        AbsSchema$Table$QueryBuilder builder = table.queryBuilder(db);
        for (AbsSchema$Column column : table.getColumnList()) {
            builder.addColumn(column);
        }
        return builder;
    }
    
    /**
     * Returns null for a null or empty array, meaning no ordering; for example, [id desc, name
     * asc] becomes "id desc,name".
     */
    protected static String createOrderClause(AbsSchema$OrderValue[] orderValue) {
        String ret = null;
        if (orderValue != null && orderValue.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (AbsSchema$OrderValue ov : orderValue) {
                sb.append(ov.getColumn().getColumnName());
                if (ov.isDesc()) {
                    sb.append(" desc");
                }
                sb.append(",");
            }
            // A comma is appended for every element and the array is non-empty here, so there is
            // always a trailing comma to drop.
            sb.delete(sb.length() - 1, sb.length()); // remove last ","
            ret = sb.toString();
        }
        return ret;
    }
    
    /**
     * Reads column v from the first row of the query.
     * 
     * @param builder
     *             :   query to execute  
     * @param v
     *             :   SELECT value
     * @return the value, or -1 if there is no row
     * @exception SQLiteCheckedException
     */
    protected int getOneRowInIntType(AbsSchema$Table$QueryBuilder builder, AbsSchema$Column v) throws SQLiteCheckedException {
        // The query runs before the try block, so if execute throws there is no cursor to close.
        Cursor cursor = builder.execute();
        int ret = -1;
        try {
            // Only the first row is read; any further rows are ignored.
            if(cursor.moveToFirst()){
                ret = v.getInt(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }
    
    /**
     * Reads column v from the first row of the query.
     * 
     * @param builder
     *             :   query to execute  
     * @param v
     *             :   SELECT value
     * @return the value, or -1 if there is no row
     * @exception SQLiteCheckedException
     */
    protected long getOneRowInLongType(AbsSchema$Table$QueryBuilder builder, AbsSchema$Column v) throws SQLiteCheckedException {
        Cursor cursor = builder.execute();
        long ret = -1;
        try {
            if(cursor.moveToFirst()){
                ret = v.getLong(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }
    
    /**
     * Unlike the numeric variants, returns null when the query has no row.
     */
    protected String getOneRowInStringType(AbsSchema$Table$QueryBuilder builder, AbsSchema$Column v) throws SQLiteCheckedException {
        Cursor cursor = builder.execute();
        String ret = null;
        try {
            if(cursor.moveToFirst()){
                ret = v.getString(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }
    
    /**
     * Subclass hooks: the table whose schema the helpers query, and where that table's data lives.
     */
    protected abstract AbsSchema$Table getTableInfo();
    protected abstract SQLiteDatabase getReadableDB();
    protected abstract SQLiteDatabase getWritableDB();
}
