/*
 * Describes the chat_history table: an autoincrement integer _id, long shop, room, chat, buyer and
 * sender ids, a text local chat id, integer type and status, text content and extra content, and a
 * long creation time, plus two indexes that both include status. The name and SQL getters all go
 * through getTableInfo, and onUpgrade runs the version 5 step and turns any failure into a
 * RuntimeException.
 */
package com.linecorp.lineec.android.database.schema.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.linecorp.lineec.android.database.dao.upgrade.ChatUpgraderV5;
import com.linecorp.lineec.android.database.schema.AbsSchema;
import com.linecorp.lineec.android.database.schema.AbsSchema$Column;
import com.linecorp.lineec.android.database.schema.AbsSchema$Column$Type;
import com.linecorp.lineec.android.database.schema.AbsSchema$Index;
import com.linecorp.lineec.android.database.schema.AbsSchema$Table;

public class ChatHistorySchema extends AbsSchema {

    public static final String TABLE_NAME = "chat_history";
    public static final AbsSchema$Column ID = AbsSchema$Column.builder("_id", AbsSchema$Column$Type.INTEGER).primaryKey().autoincrement().build();
    public static final AbsSchema$Column SHOP_ID = AbsSchema$Column.builder("shop_id", AbsSchema$Column$Type.LONG).build();
    public static final AbsSchema$Column ROOM_ID = AbsSchema$Column.builder("room_id", AbsSchema$Column$Type.LONG).build();
    public static final AbsSchema$Column CHAT_ID = AbsSchema$Column.builder("chat_id", AbsSchema$Column$Type.LONG).build();
    public static final AbsSchema$Column LOCAL_CHAT_ID = AbsSchema$Column.builder("local_chat_id", AbsSchema$Column$Type.TEXT).build();
    public static final AbsSchema$Column TYPE = AbsSchema$Column.builder("type", AbsSchema$Column$Type.INTEGER).build();
    public static final AbsSchema$Column BUYER_ID = AbsSchema$Column.builder("buyer_id", AbsSchema$Column$Type.LONG).build();
    public static final AbsSchema$Column SENDER_ID = AbsSchema$Column.builder("sender_id", AbsSchema$Column$Type.LONG).build();
    public static final AbsSchema$Column CONTENT = AbsSchema$Column.builder("content", AbsSchema$Column$Type.TEXT).build();
    public static final AbsSchema$Column CREATED_TIME = AbsSchema$Column.builder("created_time", AbsSchema$Column$Type.LONG).build();
    public static final AbsSchema$Column STATUS = AbsSchema$Column.builder("status", AbsSchema$Column$Type.INTEGER).build();
    public static final AbsSchema$Column EXTRA_CONTENT = AbsSchema$Column.builder("extra_content", AbsSchema$Column$Type.TEXT).build();
    /**
     * Not added to TableInfo below, so registered_time is not part of the table definition that
     * the create SQL comes from.
     */
    @Deprecated
    public static final AbsSchema$Column REGISTERED_TIME = AbsSchema$Column.builder("registered_time", AbsSchema$Column$Type.LONG).build();

    /**
     * The first index orders shop_id, buyer_id, status ascending, so a lookup filtering on
     * shop_id, or shop_id with buyer_id, can use its leading columns; the second index serves
     * filters on status alone.
     */
    public static final AbsSchema$Table TableInfo = AbsSchema$Table.builder(TABLE_NAME)
            .addColumn(ID)
            .addColumn(SHOP_ID)
            .addColumn(ROOM_ID)
            .addColumn(CHAT_ID)
            .addColumn(LOCAL_CHAT_ID)
            .addColumn(TYPE)
            .addColumn(BUYER_ID)
            .addColumn(SENDER_ID)
            .addColumn(CONTENT)
            .addColumn(CREATED_TIME)
            .addColumn(STATUS)
            .addColumn(EXTRA_CONTENT)
            .addIndex(AbsSchema$Index.builder("IDX_ChatHistory_ShopId_BuyerId_Status")
                    .addAscColumn(SHOP_ID)
                    .addAscColumn(BUYER_ID)
                    .addAscColumn(STATUS)
                    .build())
            .addIndex(AbsSchema$Index.builder("IDX_ChatHistory_Status")
                    .addAscColumn(STATUS)
                    .build())
            .build();

    /**
     * Public and not final, while the three final getters below all call it, so a subclass that
     * overrides it changes the name and SQL those getters return without being able to override
     * them.
     */
    public AbsSchema$Table getTableInfo() {
        return TableInfo;
    }

    @Override
    public final String getTableName() {
        return getTableInfo().getTableName();
    }

    @Override
    public final String getCreateTableSql() {
        return getTableInfo().getCreateTableSql();
    }

    @Override
    public String[] getCreateIndexSql() {
        return getTableInfo().getCreateIndexSql();
    }

    @Override
    public void onUpgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        // Apply each intermediate version's upgrade in order; stop at the first failure
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            // Each version step runs in its own try. The first failure is printed and rethrown, so
            // the remaining steps are skipped and the caller sees the upgrade fail. For
            // example, going from 3 to 6 runs only step 5.
            try {
                switch (version) {
                    // Version 5 is the only step here; for example 5 to 8 does nothing, since the
                    // loop starts at 6.
                    case 5:
                        ChatUpgraderV5.upgrade(context, db);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Wrapping lets checked exceptions from the upgrader leave onUpgrade, which
                // declares none, and keeps the original as the cause.
                throw new RuntimeException(e);
            }
        }
    }
}
