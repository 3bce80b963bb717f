/*
 * Runs one ALTER TABLE on chat_room inside a transaction and logs the statement before executing
 * it.
 */
package com.linecorp.lineec.android.database.dao.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.linecorp.lineec.android.database.schema.chat.ChatRoomSchema;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

import junit.framework.Assert;

/**
 * Adds the shop profile image status column to chat_room.
 */
public class ChatUpgraderV4 {

    private static final Loggable logger = LecLog.newChatLogger(ChatUpgraderV4.class.getSimpleName());

    public static void upgrade(Context context, SQLiteDatabase db) {

        logger.i("upgrade START");

        db.beginTransaction();

        try {

            // The DEFAULT clause gives rows that already exist a value for the new column rather
            // than NULL. The column's SQL type comes from the schema constant.
            String alterQuery = String.format("ALTER TABLE %s ADD COLUMN %s %s DEFAULT ''",
                    "chat_room",
                    ChatRoomSchema.SHOP_PROFILE_IMAGE_STATUS.getColumnName(),
                    ChatRoomSchema.SHOP_PROFILE_IMAGE_STATUS.getType());
            logger.i(alterQuery);

            db.execSQL(alterQuery);

            db.setTransactionSuccessful();

        } catch (Exception e) {
            logger.w(e);
            // Assert.fail throws an AssertionFailedError, so the caller sees the failure. The
            // finally block still ends the transaction without success, which removes the column
            // again and skips the END log.
            Assert.fail();
        } finally {
            db.endTransaction();
        }

        logger.i("upgrade END");
    }
}
