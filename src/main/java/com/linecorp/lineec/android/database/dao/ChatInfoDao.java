/*
 * Reads and writes the last fetched status id and talk id held in the chat_info table. Reads take
 * the first row through getOneRowInLongType, yielding -1 when the table is empty, and are timed
 * with the stopwatch shared by all DAOs. The builder-based updates carry no where clause, so they
 * set the column on every row and throw SQLiteCheckedException when no row changed, meaning a row
 * must already exist. getQueryUpdateInfo supplies UPDATE text for a statement that the
 * three-argument update then binds and runs.
 */
package com.linecorp.lineec.android.database.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.linecorp.lineec.android.database.ChatDatabaseHelper;
import com.linecorp.lineec.android.database.schema.AbsSchema$Table;
import com.linecorp.lineec.android.database.schema.chat.ChatInfoSchema;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;

import unnamed.ChatInfoDaoHolder;

public class ChatInfoDao extends AbsDao {
    
    public ChatInfoDao(byte b) {
        this();
    }
    
    private ChatInfoDao() {
    }
    
    public static ChatInfoDao getInstance() {
        return ChatInfoDaoHolder.getChatInfoDao();
    }

    @Override
    protected AbsSchema$Table getTableInfo() {
        return ChatInfoSchema.TableInfo;
    }
    
    @Override
    protected SQLiteDatabase getReadableDB() {
        return ChatDatabaseHelper.getInstance().getReadableDatabase();
    }

    @Override
    protected SQLiteDatabase getWritableDB() {
        return ChatDatabaseHelper.getInstance().getWritableDatabase();
    }
    
    public long getLastFetchedStatusId() throws SQLiteCheckedException {
        STOPWATCH.start();
        // With no where clause this reads whichever row the query returns first.
        long statusId = getOneRowInLongType(ChatInfoSchema.TableInfo.queryBuilder(getReadableDB())
                                              .addColumn(ChatInfoSchema.LAST_FETCHED_STATUS_ID),
                                              ChatInfoSchema.LAST_FETCHED_STATUS_ID);
        LOGGER.i("getLastFetchedStatusId(): {0}", statusId);
        STOPWATCH.stop();
        LOGGER.d("getLastFetchedStatusId(): time={0}ms", STOPWATCH.getElapsedTimeMillis());
        return statusId;
    }
    
    public long getLastFetchedTalkId() throws SQLiteCheckedException {
        return getLastFetchedTalkId(getReadableDB());
    }
    
    /**
     * Takes the database from the caller so the read can run on the same handle, for instance
     * inside recoveryBound's transaction.
     */
    public long getLastFetchedTalkId(SQLiteDatabase db) throws SQLiteCheckedException {
        STOPWATCH.start();
        long chatId = getOneRowInLongType(ChatInfoSchema.TableInfo.queryBuilder(db)
                                            .addColumn(ChatInfoSchema.LAST_FETCHED_TALK_ID),
                                            ChatInfoSchema.LAST_FETCHED_TALK_ID);
        LOGGER.i("getLastFetchedTalkId(): {0}", chatId);
        STOPWATCH.stop();
        LOGGER.d("getLastFetchedTalkId(): time={0}ms", STOPWATCH.getElapsedTimeMillis());
        return chatId;
    }
    
    public void updateLastFetchedStatusId(SQLiteDatabase db, long statusId) throws SQLiteCheckedException {
        LOGGER.i("updateLastFetchedStatusId(): cursor={0}", statusId);
        // A count of zero means chat_info has no row, which is reported as an exception rather
        // than inserting one.
        if (ChatInfoSchema.TableInfo.updateBuilder(db)
                           .addValue(ChatInfoSchema.LAST_FETCHED_STATUS_ID, statusId)
                           .execute() <= 0) {
                       throw new SQLiteCheckedException("updateLastFetchedStatusId() failed");
                   }
    }
    
    public void updateLastFetchedStatusId(SQLiteDatabase db, long statusId, SQLiteStatement stmt) {
        // Binds statusId to parameter 1, runs it, then clears the bindings so the same statement
        // can be run again; no affected-row count is checked here.
        stmt.bindLong(1, statusId);
        stmt.execute();
        stmt.clearBindings();
    }
    
    public void updateLastFetchedTalkId(SQLiteDatabase db, long chatId) throws SQLiteCheckedException {
        LOGGER.i("updateLastFetchedTalkId(): chatId={0}", chatId);
        if (ChatInfoSchema.TableInfo.updateBuilder(db)
                           .addValue(ChatInfoSchema.LAST_FETCHED_TALK_ID, chatId)
                           .execute() <= 0) {
                       throw new SQLiteCheckedException("updateLastFetchedTalkId() failed");
                   }
    }
    
    /**
     * Produces "UPDATE chat_info SET " followed by the status-id column's selection fragment, with
     * no WHERE, so it applies to every row.
     */
    public static String getQueryUpdateInfo() {
        return String.format("UPDATE %s SET %s", 
                "chat_info", 
                ChatInfoSchema.LAST_FETCHED_STATUS_ID.getSelectionSqlFragment());
    }
}
