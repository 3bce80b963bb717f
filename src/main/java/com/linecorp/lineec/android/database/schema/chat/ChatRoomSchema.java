/*
 * Describes the chat_room table: a long _id, a unique room_id, shop and buyer ids, last sender,
 * message and time, total and new message counts, both sides' last read talk ids, boolean blind
 * and blocked flags, name, profile image fields and a closed value. Its three named indexes are
 * public constants, and name and SQL delegate to the static TableInfo. onUpgrade runs the steps
 * for versions 2, 3, 4, 7 and 8 in ascending order, turning any failure into a RuntimeException.
 */
package com.linecorp.lineec.android.database.schema.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.linecorp.lineec.android.database.dao.upgrade.ChatUpgraderV0_0_2;
import com.linecorp.lineec.android.database.dao.upgrade.ChatUpgraderV3;
import com.linecorp.lineec.android.database.dao.upgrade.ChatUpgraderV4;
import com.linecorp.lineec.android.database.dao.upgrade.ChatUpgraderV7;
import com.linecorp.lineec.android.database.dao.upgrade.ChatUpgraderV8;
import com.linecorp.lineec.android.database.schema.AbsSchema;
import com.linecorp.lineec.android.database.schema.AbsSchema$Column;
import com.linecorp.lineec.android.database.schema.AbsSchema$Column$Type;
import com.linecorp.lineec.android.database.schema.AbsSchema$Index;
import com.linecorp.lineec.android.database.schema.AbsSchema$Table;

public class ChatRoomSchema extends AbsSchema {
    public static final String TABLE_NAME = "chat_room";
    public static final AbsSchema$Column ID = AbsSchema$Column.builder("_id", AbsSchema$Column$Type.LONG).primaryKey().build();
    public static final AbsSchema$Column SHOP_ID = AbsSchema$Column.builder("shop_id", AbsSchema$Column$Type.LONG).build();
    /**
     * room_id is the only column besides _id marked unique, so SQLite rejects a second row with
     * the same room id unless the write names a conflict rule.
     */
    public static final AbsSchema$Column ROOM_ID = AbsSchema$Column.builder("room_id", AbsSchema$Column$Type.LONG).unique().build();
    public static final AbsSchema$Column BUYER_ID = AbsSchema$Column.builder("buyer_id", AbsSchema$Column$Type.LONG).build();
    public static final AbsSchema$Column LAST_SENDER_ID = AbsSchema$Column.builder("last_sender_id", AbsSchema$Column$Type.LONG).build();
    public static final AbsSchema$Column LAST_MESSAGE = AbsSchema$Column.builder("last_message", AbsSchema$Column$Type.TEXT).build();
    public static final AbsSchema$Column LAST_CREATED_TIME = AbsSchema$Column.builder("last_created_time", AbsSchema$Column$Type.LONG).build();
    public static final AbsSchema$Column MESSAGE_COUNT = AbsSchema$Column.builder("message_count", AbsSchema$Column$Type.INTEGER).build();
    public static final AbsSchema$Column NEW_MESSAGE_COUNT = AbsSchema$Column.builder("new_message_count", AbsSchema$Column$Type.INTEGER).build();
    public static final AbsSchema$Column MY_LAST_READ_TALK_ID = AbsSchema$Column.builder("my_last_read_talk_id", AbsSchema$Column$Type.LONG).build();
    public static final AbsSchema$Column HER_LAST_READ_TALK_ID = AbsSchema$Column.builder("her_last_read_talk_id", AbsSchema$Column$Type.LONG).build();
    public static final AbsSchema$Column BLIND = AbsSchema$Column.builder("blind", AbsSchema$Column$Type.BOOLEAN).build();
    public static final AbsSchema$Column CHAT_NAME = AbsSchema$Column.builder("chat_name", AbsSchema$Column$Type.TEXT).build();
    public static final AbsSchema$Column PROFILE_IMAGE = AbsSchema$Column.builder("profile_image", AbsSchema$Column$Type.TEXT).build();
    public static final AbsSchema$Column CLOSED = AbsSchema$Column.builder("closed", AbsSchema$Column$Type.LONG).build();
    public static final AbsSchema$Column SHOP_PROFILE_IMAGE_STATUS = AbsSchema$Column.builder("shop_profile_image_status", AbsSchema$Column$Type.TEXT).build();
    /**
     * The constant is BLOCKED but the column is named blocked_id; raw SQL must use blocked_id, and
     * it is declared BOOLEAN like BLIND.
     */
    public static final AbsSchema$Column BLOCKED = AbsSchema$Column.builder("blocked_id", AbsSchema$Column$Type.BOOLEAN).build();
    /**
     * Not added to TableInfo, so last_read_talk_id is not part of the table definition;
     * MY_LAST_READ_TALK_ID and HER_LAST_READ_TALK_ID are the read columns that are added.
     */
    @Deprecated
    public static final AbsSchema$Column LAST_READ_TALK_ID = AbsSchema$Column.builder("last_read_talk_id", AbsSchema$Column$Type.LONG).build();

    /**
     * Kept as public constants rather than built inline, so other code can refer to each index by
     * name; room_id is descending, shop_id ascending with buyer_id descending, and
     * last_created_time descending.
     */
    public static final AbsSchema$Index INDEX_ROOMID = AbsSchema$Index.builder("IDX_ChatRoom_RoomId").addDescColumn(ROOM_ID).build();
    public static final AbsSchema$Index INDEX_SHOPID_BUYERID = AbsSchema$Index.builder("IDX_ChatRoom_ShopId_BuyerId").addAscColumn(SHOP_ID).addDescColumn(BUYER_ID).build();
    public static final AbsSchema$Index INDEX_LASTCREATEDTIME = AbsSchema$Index.builder("IDX_ChatRoom_LastCreatedTime").addDescColumn(LAST_CREATED_TIME).build();

    /**
     * All seventeen non-deprecated columns and all three index constants are attached here, so
     * getCreateIndexSql draws on those three indexes.
     */
    public static final AbsSchema$Table TableInfo = AbsSchema$Table.builder(TABLE_NAME)
            .addColumn(ID)
            .addColumn(SHOP_ID)
            .addColumn(ROOM_ID)
            .addColumn(BUYER_ID)
            .addColumn(LAST_SENDER_ID)
            .addColumn(LAST_MESSAGE)
            .addColumn(LAST_CREATED_TIME)
            .addColumn(MESSAGE_COUNT)
            .addColumn(NEW_MESSAGE_COUNT)
            .addColumn(MY_LAST_READ_TALK_ID)
            .addColumn(HER_LAST_READ_TALK_ID)
            .addColumn(BLIND)
            .addColumn(CHAT_NAME)
            .addColumn(PROFILE_IMAGE)
            .addColumn(CLOSED)
            .addColumn(SHOP_PROFILE_IMAGE_STATUS)
            .addColumn(BLOCKED)
            .addIndex(INDEX_ROOMID)
            .addIndex(INDEX_SHOPID_BUYERID)
            .addIndex(INDEX_LASTCREATEDTIME)
            .build();

    @Override
    public final String getTableName() {
        return TableInfo.getTableName();
    }

    @Override
    public final String getCreateTableSql() {
        return TableInfo.getCreateTableSql();
    }

    @Override
    public String[] getCreateIndexSql() {
        return TableInfo.getCreateIndexSql();
    }

    @Override
    public void onUpgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        // Apply each intermediate version's upgrade in order; stop at the first failure
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            // Steps 5 and 6 are handled by ChatHistorySchema and ChatFetchSchema. A failing step
            // is printed and rethrown, so later steps are skipped and the upgrade fails. For
            // example, going from 3 to 8 runs 4, 7 and 8, and if 7 throws, 8 never runs.
            try {
                switch (version) {
                    // Case labels are target versions, not class suffixes: reaching 2 runs
                    // ChatUpgraderV0_0_2, so a new step needs a case for the version it brings the
                    // database to.
                    case 2:
                        ChatUpgraderV0_0_2.upgrade(context, db);
                        break;
                    case 3:
                        ChatUpgraderV3.upgrade(context, db);
                        break;
                    case 4:
                        ChatUpgraderV4.upgrade(context, db);
                        break;
                    case 7:
                        ChatUpgraderV7.upgrade(context, db);
                        break;
                    case 8:
                        ChatUpgraderV8.upgrade(context, db);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The original exception stays as the cause, and wrapping lets checked exceptions
                // escape a method that declares none.
                throw new RuntimeException(e);
            }
        }
    }
}
