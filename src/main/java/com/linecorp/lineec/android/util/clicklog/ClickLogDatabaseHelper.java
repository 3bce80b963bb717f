/*
 * Keeps click logs in a local SQLite table, clickevent, until they are sent. Static wrappers reach
 * the instance through getInstance. insert stores one ClickLog per row. selectThenDeleteIfNeeded
 * reads the oldest rows by _id into an ordered map and, once enough rows were read, removes them
 * through deleteLogs and delete. The instance methods are synchronized on the helper, so on one
 * instance a read-and-delete cannot interleave with an insert. Most database errors are caught and
 * printed rather than thrown to callers.
 */
package com.linecorp.lineec.android.util.clicklog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.linecorp.lineec.android.util.LecLog.Loggable;

import java.util.LinkedHashMap;
import java.util.Set;

import unnamed.ClickLogHelperHolder;

public class ClickLogDatabaseHelper extends SQLiteOpenHelper {
    private static final Loggable logger = ClickLogConsts.LOGGER;
    /**
     * Rows are read back by column name, so this array only has to name every column; its order
     * does not matter.
     */
    private static final String[] columns = {"_id", "country", "event", "islogined", "language",
                                             "timestamp", "mode", "cid", "ctype"};

    public static ClickLogDatabaseHelper getInstance() {
        return ClickLogHelperHolder.getHelper();
    }

    public ClickLogDatabaseHelper(Context context) {
        // The database file is clicklog at version 1. Raising the version runs onUpgrade, which
        // discards stored rows.
        super(context, "clicklog", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS clickevent("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "country TEXT NOT NULL, "
                + "event TEXT NOT NULL, "
                + "islogined TEXT NOT NULL, "
                + "language TEXT NOT NULL, "
                + "timestamp INTEGER NOT NULL, "
                + "mode TEXT NOT NULL, "
                + "cid TEXT NOT NULL, "
                + "ctype TEXT NOT NULL);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first discards any unsent logs; the schema is then rebuilt exactly as in
        // onCreate.
        db.execSQL("DROP TABLE IF EXISTS clickevent");
        db.execSQL("CREATE TABLE IF NOT EXISTS clickevent("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "country TEXT NOT NULL, "
                + "event TEXT NOT NULL, "
                + "islogined TEXT NOT NULL, "
                + "language TEXT NOT NULL, "
                + "timestamp INTEGER NOT NULL, "
                + "mode TEXT NOT NULL, "
                + "cid TEXT NOT NULL, "
                + "ctype TEXT NOT NULL);");
    }

    public static long insertLog(ClickLog clickLog) {
        return getInstance().insert(clickLog);
    }

    /**
     * A threshold of 1 means any non-empty batch that is read is also deleted; an empty read
     * deletes nothing.
     */
    public static LinkedHashMap<Long, ClickLog> selectAllLogsThenClear() {
        return selectAllLogs(1);
    }

    /**
     * Returns at most DB_SELECT_LIMIT (20) of the oldest rows. They are deleted only when at least
     * minLimitToClear rows were read: with a threshold of 10 and 7 rows read, all 7 are returned
     * but stay stored.
     */
    public static LinkedHashMap<Long, ClickLog> selectAllLogs(int minLimitToClear) {
        return getInstance().selectThenDeleteIfNeeded(minLimitToClear);
    }

    public static int deleteLogs(Set<Long> idSet) {
        logger.d("[deleteLogs] idSet : " + idSet.toString());

        // The ids are reduced to their smallest and largest, and every row between them is deleted
        // inclusively, e.g. {3, 5, 4} deletes _id 3 through 5. For an empty set the range stays
        // MAX_VALUE to 0, which matches no row.
        long startId = Long.MAX_VALUE;
        long endId = 0;
        for (long id : idSet) {
            if (id < startId) startId = id;
            endId = (id > endId) ? id : endId;
        }
        return getInstance().delete(startId, endId);
    }

    /**
     * Returns the deleted row count, or 0 when an exception was caught.
     */
    synchronized public int delete(long startId, long endId) {
        logger.d("[delete] requestId from={0}, to={1}", startId, endId);

        SQLiteDatabase db = null;
        int ret = 0;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ret = db.delete("clickevent", "_id BETWEEN ? AND ?", new String[] { String.valueOf(startId), String.valueOf(endId) });
            if (ret >= 0) {
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Ending a transaction without setTransactionSuccessful rolls it back, so a failed
            // delete leaves every row in place.
            if (db != null
                    && db.inTransaction()) {
                db.endTransaction();
            }
        }

        logger.d("[delete] deleted row count={0}", ret);
        return ret;
    }

    synchronized public long insert(ClickLog clickLog) {
        SQLiteDatabase db = null;
        // Stays 0 if an exception occurs before the insert. SQLiteDatabase.insert itself returns
        // -1 on failure, and then the transaction is not committed.
        long ret = 0;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            // ClickLog fields map to columns: c to country, f to event, i to islogined, l to
            // language, ts to timestamp and u to mode. Every column is NOT NULL, so a null field
            // makes the insert fail and return -1.
            values.put("country", clickLog.c);
            values.put("event", clickLog.f);
            values.put("islogined", clickLog.i);
            values.put("language", clickLog.l);
            values.put("timestamp", clickLog.ts);
            values.put("mode", clickLog.u);
            values.put("cid", clickLog.cid);
            values.put("ctype", clickLog.ctype);

            ret = db.insert("clickevent", null, values);
            logger.d("[insert] inserted to id={0}", ret);
            if (ret >= 0) {
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null
                    && db.inTransaction()) {
                // endTransaction has its own guard, so a failure there still lets the method
                // return ret.
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    synchronized public LinkedHashMap<Long, ClickLog> selectThenDeleteIfNeeded(int minLimitToClear) {
        LinkedHashMap<Long, ClickLog> buffer = new LinkedHashMap<Long, ClickLog>();

        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            // Reads the oldest rows first, capped at DB_SELECT_LIMIT, so a backlog larger than 20
            // is drained over several calls.
            cursor = db.query("clickevent", columns, null, null, null, null, "_id ASC", String.valueOf(ClickLogConsts.DB_SELECT_LIMIT));

            if (cursor.moveToFirst()) {
                long _id;
                String country;
                String event;
                String logined;
                String language;
                long timestamp;
                String where;
                String cid;
                String ctype;
                do {
                    _id = cursor.getLong(cursor.getColumnIndex("_id"));
                    country = cursor.getString(cursor.getColumnIndex("country"));
                    event = cursor.getString(cursor.getColumnIndex("event"));
                    logined = cursor.getString(cursor.getColumnIndex("islogined"));
                    language = cursor.getString(cursor.getColumnIndex("language"));
                    timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    where = cursor.getString(cursor.getColumnIndex("mode"));
                    cid = cursor.getString(cursor.getColumnIndex("cid"));
                    ctype = cursor.getString(cursor.getColumnIndex("ctype"));
                    ClickLog clickLog = new ClickLog(country, event, logined, language, timestamp, where, cid, ctype);
                    // The LinkedHashMap keeps the ascending _id order of the query; its keys later
                    // give the range to delete.
                    buffer.put(_id, clickLog);
                } while (cursor.moveToNext());
            }

            // This check sits inside the try, so an exception while reading skips the delete and
            // returns whatever rows were read so far.
            if (minLimitToClear <= buffer.size()) {
                deleteLogs(buffer.keySet());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        logger.d("[selectAll] selected ids={0}", buffer.keySet());
        return buffer;
    }

}
