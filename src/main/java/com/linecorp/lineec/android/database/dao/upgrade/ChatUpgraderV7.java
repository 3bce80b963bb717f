/*
 * Makes three changes to chat_room in one transaction: it adds the BLOCKED column, drops two named
 * indexes and creates indexes from ChatRoomSchema.TableInfo. Each statement is logged before it
 * runs. Any failure is logged, reported through Assert.fail and rolled back by endTransaction.
 */
package com.linecorp.lineec.android.database.dao.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.linecorp.lineec.android.database.schema.chat.ChatRoomSchema;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

import junit.framework.Assert;

/**
 * Adds the blocked column to chat_room and re-creates its indexes.
 */
public class ChatUpgraderV7 {

    private static final Loggable logger = LecLog.newChatLogger(ChatUpgraderV7.class.getSimpleName());

    public static void upgrade(final Context context, final SQLiteDatabase db) {

        logger.i("upgrade START");

        db.beginTransaction();
        try {

            // ALTER TABLE chat_room ADD COLUMN ...
            final String alterQuery = String.format("ALTER TABLE %s ADD COLUMN %s %s",
                    "chat_room",
                    ChatRoomSchema.BLOCKED.getColumnName(),
                    ChatRoomSchema.BLOCKED.getType());
            logger.i(alterQuery);
            // There is no DEFAULT clause here, so rows already in chat_room hold NULL in the new
            // column.
            db.execSQL(alterQuery);

            // Drop old indexes
            final String dropIndex1Query = String.format("DROP INDEX %s", "IDX_ChatRoom_ShopId_LastCreatedTime");
            logger.i(dropIndex1Query);
            // Without IF EXISTS, a missing index makes DROP INDEX throw, which lands in the catch
            // and rolls back the ADD COLUMN as well.
            db.execSQL(dropIndex1Query);
            final String dropIndex2Query = String.format("DROP INDEX %s", "IDX_ChatRoom_RoomId");
            logger.i(dropIndex2Query);
            db.execSQL(dropIndex2Query);

            // Create indexes
            final String[] indexSqls = ChatRoomSchema.TableInfo.getCreateIndexSql();
            if (indexSqls != null) {
                for (String indexSql : indexSqls) {
                    logger.i(indexSql);
                    db.execSQL(indexSql);
                }
            }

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
