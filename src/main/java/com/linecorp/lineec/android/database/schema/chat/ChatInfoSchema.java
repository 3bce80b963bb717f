/*
 * Describes the chat_info table, a long _id primary key plus long last fetched status and talk
 * ids, and seeds it with one row whose two ids are zero. Name and SQL come from the static
 * TableInfo, and onUpgrade does nothing for any version range.
 */
package com.linecorp.lineec.android.database.schema.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.linecorp.lineec.android.database.schema.AbsSchema;
import com.linecorp.lineec.android.database.schema.AbsSchema$Column;
import com.linecorp.lineec.android.database.schema.AbsSchema$Column$Type;
import com.linecorp.lineec.android.database.schema.AbsSchema$Table;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;

public class ChatInfoSchema extends AbsSchema {
    public static final String TABLE_NAME = "chat_info";
    public static final AbsSchema$Column ID = AbsSchema$Column.builder("_id", AbsSchema$Column$Type.LONG).primaryKey().build();
    public static final AbsSchema$Column LAST_FETCHED_STATUS_ID = AbsSchema$Column.builder("last_fetched_status_id", AbsSchema$Column$Type.LONG).build();
    public static final AbsSchema$Column LAST_FETCHED_TALK_ID = AbsSchema$Column.builder("last_fetched_talk_id", AbsSchema$Column$Type.LONG).build();

    public static final AbsSchema$Table TableInfo = AbsSchema$Table.builder(TABLE_NAME)
            .addColumn(ID)
            .addColumn(LAST_FETCHED_STATUS_ID)
            .addColumn(LAST_FETCHED_TALK_ID)
            .build();

    @Override
    protected void insertDefaultData(SQLiteDatabase db) throws SQLiteCheckedException {
        // Both markers start at 0L and _id is left unset; the id returned by execute is only
        // logged, and a SQLiteCheckedException from the insert propagates to the caller.
        long id = TableInfo.insertBuilder(db)
                .addValue(LAST_FETCHED_STATUS_ID, 0L)
                .addValue(LAST_FETCHED_TALK_ID, 0L)
                .execute();
        LOGGER.i("insertDefaultData(): {0}", id);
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
    }
}
