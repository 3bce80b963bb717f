/*
 * Rebuilds chat_room in one transaction. It renames the table to old_chat_room and drops three
 * indexes by their schema names. createTableWithIndexes then builds the seventeen-column table
 * with its three indexes, the rows are copied, the old table is dropped and the new one is
 * reindexed. The rename and the drops must come first, because both the table name and the index
 * names are reused. A failure at any step is logged, raised through Assert.fail and rolled back by
 * endTransaction, so the database keeps its previous chat_room.
 */
package com.linecorp.lineec.android.database.dao.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.linecorp.lineec.android.database.schema.AbsSchema$Table;
import com.linecorp.lineec.android.database.schema.chat.ChatRoomSchema;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

import junit.framework.Assert;

/**
 * Rebuilds the chat_room table with separate read talk ids, keeping the existing rows.
 */
public class ChatUpgraderV8 {

    private static final Loggable logger = LecLog.newChatLogger(ChatUpgraderV8.class.getSimpleName());

    public ChatUpgraderV8() {
    }

    public static void upgrade(final Context context, final SQLiteDatabase db) {
        logger.i("upgrade START");
        db.beginTransaction();
        try {

            // ALTER TABLE chat_room RENAME TO old_chat_room
            final String renameOldQuery = String.format("ALTER TABLE %s RENAME TO %s", "chat_room", "old_chat_room");
            logger.i(renameOldQuery);
            db.execSQL(renameOldQuery);

            // DROP INDEX IF EXISTS ...
            final String dropRoomIdIndex = "DROP INDEX IF EXISTS " + ChatRoomSchema.INDEX_ROOMID.getName();
            logger.i(dropRoomIdIndex);
            db.execSQL(dropRoomIdIndex);
            final String dropShopIdIndex = "DROP INDEX IF EXISTS " + ChatRoomSchema.INDEX_SHOPID_BUYERID.getName();
            logger.i(dropShopIdIndex);
            db.execSQL(dropShopIdIndex);
            final String dropCreateTimeIndex = "DROP INDEX IF EXISTS " + ChatRoomSchema.INDEX_LASTCREATEDTIME.getName();
            logger.i(dropCreateTimeIndex);
            // SQLite keeps a renamed table's indexes under their original schema-wide names. These
            // drops free the names that createTableWithIndexes takes from the same constants. IF
            // EXISTS skips an index that was never created.
            db.execSQL(dropCreateTimeIndex);

            // CREATE TABLE ... with indexes
            createTableWithIndexes(db);

            // Copy the old rows; the old last read talk id fills both read talk id columns
            final String insertQuery = String.format(
                    "INSERT INTO %s ( %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s )" +
                            " SELECT %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s FROM %s",

                    "chat_room",

                    ChatRoomSchema.SHOP_ID.getColumnName(),
                    ChatRoomSchema.ROOM_ID.getColumnName(),
                    ChatRoomSchema.BUYER_ID.getColumnName(),
                    ChatRoomSchema.LAST_SENDER_ID.getColumnName(),
                    ChatRoomSchema.LAST_MESSAGE.getColumnName(),
                    ChatRoomSchema.LAST_CREATED_TIME.getColumnName(),
                    ChatRoomSchema.MESSAGE_COUNT.getColumnName(),
                    ChatRoomSchema.NEW_MESSAGE_COUNT.getColumnName(),
                    ChatRoomSchema.MY_LAST_READ_TALK_ID.getColumnName(),
                    ChatRoomSchema.HER_LAST_READ_TALK_ID.getColumnName(),
                    ChatRoomSchema.BLIND.getColumnName(),
                    ChatRoomSchema.CHAT_NAME.getColumnName(),
                    ChatRoomSchema.PROFILE_IMAGE.getColumnName(),
                    ChatRoomSchema.CLOSED.getColumnName(),
                    ChatRoomSchema.SHOP_PROFILE_IMAGE_STATUS.getColumnName(),
                    ChatRoomSchema.BLOCKED.getColumnName(),

                    ChatRoomSchema.SHOP_ID.getColumnName(),
                    ChatRoomSchema.ROOM_ID.getColumnName(),
                    ChatRoomSchema.BUYER_ID.getColumnName(),
                    ChatRoomSchema.LAST_SENDER_ID.getColumnName(),
                    ChatRoomSchema.LAST_MESSAGE.getColumnName(),
                    ChatRoomSchema.LAST_CREATED_TIME.getColumnName(),
                    ChatRoomSchema.MESSAGE_COUNT.getColumnName(),
                    ChatRoomSchema.NEW_MESSAGE_COUNT.getColumnName(),
                    ChatRoomSchema.LAST_READ_TALK_ID.getColumnName(),
                    ChatRoomSchema.LAST_READ_TALK_ID.getColumnName(),
                    ChatRoomSchema.BLIND.getColumnName(),
                    ChatRoomSchema.CHAT_NAME.getColumnName(),
                    ChatRoomSchema.PROFILE_IMAGE.getColumnName(),
                    ChatRoomSchema.CLOSED.getColumnName(),
                    ChatRoomSchema.SHOP_PROFILE_IMAGE_STATUS.getColumnName(),
                    ChatRoomSchema.BLOCKED.getColumnName(),
                    "old_chat_room"
            );
            logger.i(insertQuery);
            // Sixteen columns on each side are matched by position. ID is not listed, so old ID
            // values are not copied. LAST_READ_TALK_ID is passed twice and feeds both
            // MY_LAST_READ_TALK_ID and HER_LAST_READ_TALK_ID, so an old row with 57 gets 57 in
            // each. CLOSED, SHOP_PROFILE_IMAGE_STATUS and BLOCKED are read from old_chat_room, so
            // that table must already have them.
            db.execSQL(insertQuery);

            // DROP TABLE old_chat_room
            final String dropOldTableQuery = String.format("DROP TABLE %s", "old_chat_room");
            logger.i(dropOldTableQuery);
            // Dropped only after the copy has succeeded. A failed copy rolls back with the rest of
            // the transaction and leaves the old table as it was.
            db.execSQL(dropOldTableQuery);

            // REINDEX chat_room
            final String chatRoomReindexQuery = String.format("REINDEX %s", "chat_room");
            logger.i(chatRoomReindexQuery);
            // Rebuilds the three indexes of the new table after the bulk copy.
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

    /**
     * Builds the new chat_room definition, seventeen columns with ID first plus the three index
     * constants, and executes its CREATE TABLE and each CREATE INDEX statement on db. It must run
     * after chat_room has been renamed away and the same-named indexes dropped, or the names are
     * still taken. A null index array skips index creation.
     */
    private static void createTableWithIndexes(SQLiteDatabase db) {
        AbsSchema$Table tableInfo = AbsSchema$Table.builder("chat_room")
                .addColumn(ChatRoomSchema.ID)
                .addColumn(ChatRoomSchema.SHOP_ID)
                .addColumn(ChatRoomSchema.ROOM_ID)
                .addColumn(ChatRoomSchema.BUYER_ID)
                .addColumn(ChatRoomSchema.LAST_SENDER_ID)
                .addColumn(ChatRoomSchema.LAST_MESSAGE)
                .addColumn(ChatRoomSchema.LAST_CREATED_TIME)
                .addColumn(ChatRoomSchema.MESSAGE_COUNT)
                .addColumn(ChatRoomSchema.NEW_MESSAGE_COUNT)
                .addColumn(ChatRoomSchema.MY_LAST_READ_TALK_ID)
                .addColumn(ChatRoomSchema.HER_LAST_READ_TALK_ID)
                .addColumn(ChatRoomSchema.BLIND)
                .addColumn(ChatRoomSchema.CHAT_NAME)
                .addColumn(ChatRoomSchema.PROFILE_IMAGE)
                .addColumn(ChatRoomSchema.CLOSED)
                .addColumn(ChatRoomSchema.SHOP_PROFILE_IMAGE_STATUS)
                .addColumn(ChatRoomSchema.BLOCKED)
                .addIndex(ChatRoomSchema.INDEX_ROOMID)
                .addIndex(ChatRoomSchema.INDEX_SHOPID_BUYERID)
                .addIndex(ChatRoomSchema.INDEX_LASTCREATEDTIME)
                .build();

        String createTableSql = tableInfo.getCreateTableSql();
        db.execSQL(createTableSql);

        String[] indexSqls = tableInfo.getCreateIndexSql();
        if (indexSqls != null) {
            for (String indexSql : indexSqls) {
                db.execSQL(indexSql);
            }
        }
    }
}
