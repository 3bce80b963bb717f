/*
 * Rebuilds chat_history in one transaction in five steps: it moves the old table aside, drops its
 * indexes, creates the table and two indexes from a schema builder, copies every row and drops the
 * old table. The order matters. The rename frees the chat_history name for CREATE TABLE, the drops
 * free the index names, and the old table goes only after the copy succeeds. Any exception is
 * logged and turned into an AssertionFailedError, and endTransaction then rolls everything back.
 */
package com.linecorp.lineec.android.database.dao.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.linecorp.lineec.android.database.schema.AbsSchema$Index;
import com.linecorp.lineec.android.database.schema.AbsSchema$Table;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

import junit.framework.Assert;

/**
 * Rebuilds the chat_history table and its indexes, keeping the existing rows.
 */
public class ChatUpgraderV5 {

    private static final Loggable logger = LecLog.newChatLogger(ChatUpgraderV5.class.getSimpleName());

    public static void upgrade(Context context, SQLiteDatabase db) {

        logger.i("upgrade START");

        db.beginTransaction();

        try {

            // ALTER TABLE chat_history RENAME TO old_chat_history
            String renameOldQuery = String.format("ALTER TABLE %s RENAME TO %s", "chat_history", "old_chat_history");
            logger.i(renameOldQuery);
            db.execSQL(renameOldQuery);

            // DROP
            String dropIndex1 = "DROP INDEX IF EXISTS IDX_ChatHistory_CreatedTime_Id";
            logger.i(dropIndex1);
            // SQLite moves indexes with a renamed table and keeps index names schema-wide. These
            // three therefore still sit on old_chat_history, under names the new indexes reuse. IF
            // EXISTS lets a drop pass when the index is absent.
            db.execSQL(dropIndex1);

            String dropIndex2 = "DROP INDEX IF EXISTS IDX_ChatHistory_ShopId_BuyerId_Status";
            logger.i(dropIndex2);
            db.execSQL(dropIndex2);

            String dropIndex3 = "DROP INDEX IF EXISTS IDX_ChatHistory_Status";
            logger.i(dropIndex3);
            db.execSQL(dropIndex3);

            // Twelve columns with ID first. Of the three dropped indexes, only
            // ShopId_BuyerId_Status and Status are defined again, so
            // IDX_ChatHistory_CreatedTime_Id does not exist after this upgrade.
            AbsSchema$Table tableInfo = AbsSchema$Table.builder("chat_history")
                    .addColumn(ChatHistorySchema.ID)
                    .addColumn(ChatHistorySchema.SHOP_ID)
                    .addColumn(ChatHistorySchema.ROOM_ID)
                    .addColumn(ChatHistorySchema.CHAT_ID)
                    .addColumn(ChatHistorySchema.LOCAL_CHAT_ID)
                    .addColumn(ChatHistorySchema.TYPE)
                    .addColumn(ChatHistorySchema.BUYER_ID)
                    .addColumn(ChatHistorySchema.SENDER_ID)
                    .addColumn(ChatHistorySchema.CONTENT)
                    .addColumn(ChatHistorySchema.CREATED_TIME)
                    .addColumn(ChatHistorySchema.STATUS)
                    .addColumn(ChatHistorySchema.EXTRA_CONTENT)
                    .addIndex(AbsSchema$Index.builder("IDX_ChatHistory_ShopId_BuyerId_Status")
                            .addAscColumn(ChatHistorySchema.SHOP_ID)
                            .addAscColumn(ChatHistorySchema.BUYER_ID)
                            .addAscColumn(ChatHistorySchema.STATUS)
                            .build())
                    .addIndex(AbsSchema$Index.builder("IDX_ChatHistory_Status")
                            .addAscColumn(ChatHistorySchema.STATUS)
                            .build())
                    .build();

            // CREATE TABLE ...
            String createTableSql = tableInfo.getCreateTableSql();
            db.execSQL(createTableSql);

            // CREATE INDEX
            String[] indexSqls = tableInfo.getCreateIndexSql();
            // A null array from getCreateIndexSql skips index creation instead of throwing in the
            // loop.
            if (indexSqls != null) {
                for (String indexSql : indexSqls) {
                    db.execSQL(indexSql);
                }
            }

            // Copy the old rows into the new chat_history table
            String insertQuery = String.format(
                    "INSERT INTO %1$s ( %2$s, %3$s, %4$s, %5$s, %6$s, %7$s, %8$s, %9$s, %10$s, %11$s, %12$s ) " +
                            "SELECT %2$s, %3$s, %4$s, %5$s, %6$s, %7$s, %8$s, %9$s, %10$s, %11$s, %12$s FROM %13$s",

                    "chat_history",

                    ChatHistorySchema.SHOP_ID.getColumnName(),
                    ChatHistorySchema.ROOM_ID.getColumnName(),
                    ChatHistorySchema.CHAT_ID.getColumnName(),
                    ChatHistorySchema.LOCAL_CHAT_ID.getColumnName(),
                    ChatHistorySchema.TYPE.getColumnName(),
                    ChatHistorySchema.BUYER_ID.getColumnName(),
                    ChatHistorySchema.SENDER_ID.getColumnName(),
                    ChatHistorySchema.CONTENT.getColumnName(),
                    ChatHistorySchema.CREATED_TIME.getColumnName(),
                    ChatHistorySchema.STATUS.getColumnName(),
                    ChatHistorySchema.EXTRA_CONTENT.getColumnName(),

                    "old_chat_history"
            );
            logger.i(insertQuery);
            // Explicit argument positions let each column name be passed once and used in both
            // lists: %2$s is SHOP_ID in the INSERT list and again in the SELECT, and %13$s is the
            // old table. ID is left out, so old ID values are not copied, while the eleven other
            // columns are copied unchanged.
            db.execSQL(insertQuery);

            // DROP TABLE old_chat_history
            String dropOldTableQuery = String.format("DROP TABLE %s", "old_chat_history");
            logger.i(dropOldTableQuery);
            // Dropped after the copy, so the rows stay in old_chat_history until the INSERT has
            // succeeded.
            db.execSQL(dropOldTableQuery);

            // REINDEX chat_history
            String chatRoomReindexQuery = String.format("REINDEX %s", "chat_history");
            logger.i(chatRoomReindexQuery);
            // Rebuilds both indexes of the new chat_history from the copied rows.
            db.execSQL(chatRoomReindexQuery);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.w(e);
            Assert.fail();
        } finally {
            db.endTransaction();
        }

        logger.i("upgrade END");
    }
}
