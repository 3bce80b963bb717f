/*
 * Defines the chat_fetch table, a long _id primary key with long lower and upper columns, and
 * hands out its name, create SQL and index SQL from one static TableInfo built when the class
 * loads. It seeds no rows, and of all upgrade versions it acts only on 6.
 */
package com.linecorp.lineec.android.database.schema.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.linecorp.lineec.android.database.dao.upgrade.ChatUpgraderV6;
import com.linecorp.lineec.android.database.schema.AbsSchema;
import com.linecorp.lineec.android.database.schema.AbsSchema$Column;
import com.linecorp.lineec.android.database.schema.AbsSchema$Column$Type;
import com.linecorp.lineec.android.database.schema.AbsSchema$Table;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;

public class ChatFetchSchema extends AbsSchema {
    public static final String TABLE_NAME = "chat_fetch";
    public static final AbsSchema$Column ID = AbsSchema$Column.builder("_id", AbsSchema$Column$Type.LONG).primaryKey().build();
    public static final AbsSchema$Column LOWER = AbsSchema$Column.builder("lower", AbsSchema$Column$Type.LONG).build();
    public static final AbsSchema$Column UPPER = AbsSchema$Column.builder("upper", AbsSchema$Column$Type.LONG).build();

    public static final AbsSchema$Table TableInfo = AbsSchema$Table.builder(TABLE_NAME)
            .addColumn(ID)
            .addColumn(LOWER)
            .addColumn(UPPER)
            .build();

    /**
     * Empty body, so this schema seeds no default rows in its table.
     */
    @Override
    protected void insertDefaultData(SQLiteDatabase db) throws SQLiteCheckedException {
    }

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
        // Apply each intermediate version's upgrade in order
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            // Only reaching version 6 does any work; for example 4 to 7 visits 5, 6 and 7 but
            // calls only ChatUpgraderV6. An unchecked exception from that step propagates
            // unwrapped, unlike in ChatHistorySchema and ChatRoomSchema, which wrap and rethrow.
            switch (version) {
                case 6:
                    ChatUpgraderV6.upgrade(context, db);
                    break;
            }
        }
    }
}
