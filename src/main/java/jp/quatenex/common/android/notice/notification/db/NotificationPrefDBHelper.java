/*
 * Keeps a local read record for each notification in one SQLite table, notification_pref, with the
 * notification id, an optional JSON string and a read timestamp. Every public data method is
 * synchronized, opens the writable database itself and, on its normal path, closes it before
 * returning, so callers never hold a connection between calls. onCreate, onUpgrade and deleteTable
 * all build the table through createTable. insertOrUpdate looks for an existing row before it
 * chooses update or insert, and select and selectAll copy rows into NoticePrefData holders.
 */
package jp.quatenex.common.android.notice.notification.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import jp.quatenex.common.android.notice.commons.LogObject;

import unnamed.NotificationPrefColumns;

public final class NotificationPrefDBHelper extends SQLiteOpenHelper
{
    private static LogObject log = new LogObject("LAN-NotificationDB");
    /**
     * _id is the primary key, and noti_id has no unique constraint here, so one row per id holds
     * only because insertOrUpdate checks for a row before it inserts.
     */
    private static final String CREATE_TABLE_NOTIFICATION_PREF =
        "CREATE TABLE notification_pref (_id INTEGER PRIMARY KEY,noti_id LONG,noti_json_data STRING,noti_read_timestamp LONG);";

    public NotificationPrefDBHelper(Context context) {
        // The schema version is 1, and raising it runs onUpgrade, which throws away every stored
        // row.
        super(context, "linenotice_pref.db", null, 1);
    }

    /**
     * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        log.debug("create!!");
        createTable(db);
    }

    /**
     * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int,int)
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        log.debug("drop table!!");
        // An upgrade drops and rebuilds the table rather than migrating it, so all read timestamps
        // are lost.
        db.execSQL("DROP TABLE IF EXISTS notification_pref");
        createTable(db);
    }

    /**
     * Drops the table and creates it again.
     */
    public final synchronized void deleteTable()
    {
        // An SQLiteException is swallowed with no log, and the finally block still closes any
        // database that was opened.
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            log.debug("DROP TABLE IF EXISTS notification_pref");
            db.execSQL("DROP TABLE IF EXISTS notification_pref");
            createTable(db);
        } catch (SQLiteException e) {
            // ignored
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public final synchronized void insertOrUpdate(long notiId, String jsonData, long readTimestamp)
    {
        // The long id is formatted straight into the SQL, so notiId 42 gives "noti_id=42", and the
        // same clause is used for the probe and the update.
        String whereClause = String.format("%s=%s", "noti_id", notiId);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try
        {
            db = getWritableDatabase();
            // The query only tests whether a row exists; if opening or querying fails, cursor
            // stays null and the code below takes the insert branch.
            cursor = db.query("notification_pref", new String[] {"noti_id"},
                         whereClause, null, null, null, null);
        } catch (Exception e) {
            log.error("insertOrUpdate ", e);
        }

        ContentValues values = new ContentValues();
        values.put("noti_id", notiId);
        // A null jsonData leaves the column out of the values, so an update keeps the stored JSON
        // and an insert leaves it NULL.
        if (jsonData != null) {
            values.put("noti_json_data", jsonData);
        }
        values.put("noti_read_timestamp", readTimestamp);
        // When the probe found a row, every row with this noti_id is updated; when it found none,
        // a single new row is inserted.
        if (cursor != null && cursor.getCount() > 0) {
            db.update("notification_pref", values, whereClause, null);
        } else {
            try {
                db.insertOrThrow("notification_pref", null, values);
            } catch (Exception e) {
                log.error("insertOrUpdate insert", e);
            }
        }

        // The cursor and database are closed only after the write, because the cursor count is
        // read above.
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.close();
        }
    }

    public final synchronized void deleteNotification(long notiId)
    {
        SQLiteDatabase db = null;
        try
        {
            db = getWritableDatabase();
            String whereClause = String.format("%s=%s", "noti_id", notiId);
            // Every row whose noti_id matches is removed, and an unknown id deletes nothing
            // without error.
            db.delete("notification_pref", whereClause, null);
        } catch (SQLiteException e) {
            log.error("deleteNotification", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Returns null when the database cannot be opened or no row matches, and only the first
     * matching row is read.
     */
    public final synchronized NoticePrefData select(long notiId)
    {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
        } catch (SQLiteException e) {
            log.error("select1", e);
            return null;
        }

        String whereClause = String.format("%s=%s", "noti_id", notiId);
        Cursor cursor = db.query("notification_pref", NotificationPrefColumns.ALL,
                            whereClause, null, null, null, null);
        NoticePrefData data = null;
        if (cursor.moveToFirst()) 
        {
            try {
                int idIndex = cursor.getColumnIndexOrThrow("noti_id");
                int jsonIndex = cursor.getColumnIndexOrThrow("noti_json_data");
                int readTimestampIndex = cursor.getColumnIndex("noti_read_timestamp");

                data = new NoticePrefData();
                data.notiId = cursor.getLong(idIndex);
                data.notiJsonData = cursor.getString(jsonIndex);
                data.notiReadTimestamp = cursor.getLong(readTimestampIndex);

            } catch (Exception e) {
                log.error("select2", e);
            }
        } else {
            data = null;
        }
        cursor.close();
        db.close();
        return data;
    }

    /**
     * Returns an empty list when opening or querying fails, and otherwise one holder per row in
     * the order the cursor gives.
     */
    public final synchronized ArrayList<NoticePrefData> selectAll()
    {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        
        try {
            db = this.getWritableDatabase();
            cursor = db.query("notification_pref", NotificationPrefColumns.ALL, null, null, null, null, null);
        } catch (SQLiteException e) {
            log.error("selectAll", e);
        }

        ArrayList<NoticePrefData> list = new ArrayList<NoticePrefData>();
        
        if (cursor == null) {
            if (db != null) {
                db.close();
            } 
            return list;
        }

        // The column indexes are looked up once before the loop and reused for each row.
        int idIndex = cursor.getColumnIndex("noti_id");
        int jsonIndex = cursor.getColumnIndex("noti_json_data");
        int readTimestampIndex = cursor.getColumnIndex("noti_read_timestamp");

        NoticePrefData data;
        while (cursor.moveToNext()) 
        {
            data = new NoticePrefData();
            data.notiId = cursor.getLong(idIndex);
            data.notiJsonData = cursor.getString(jsonIndex);
            data.notiReadTimestamp = cursor.getLong(readTimestampIndex);
            list.add(data);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * onCreate, onUpgrade and deleteTable share this so the schema is defined in one place.
     */
    private static void createTable(SQLiteDatabase db)
    {
        log.debug(CREATE_TABLE_NOTIFICATION_PREF);
        db.execSQL(CREATE_TABLE_NOTIFICATION_PREF);
    }

    /**
     * A mutable holder for one row, and the select methods fill it through the no-argument
     * constructor.
     */
    public static class NoticePrefData
    {
        public NoticePrefData() {
        }

        public NoticePrefData(long notiId, String jsonData, long readTimestamp) {
            this.notiId = notiId;
            this.notiJsonData = jsonData;
            this.notiReadTimestamp = readTimestamp;
        }

        public long notiId;
        public String notiJsonData;
        public long notiReadTimestamp;
    }
}
