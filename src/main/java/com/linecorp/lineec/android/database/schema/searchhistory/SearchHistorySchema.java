/*
 * Defines a one-table schema for stored search queries. The table has a long primary-key column
 * named by BaseColumns._ID and a text column named "text", both built once into a static table
 * description. Each getter forwards to that description, so the table name, create-table SQL and
 * index SQL all come from the same column set. Inserting default data and upgrading both do
 * nothing.
 */
package com.linecorp.lineec.android.database.schema.searchhistory;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.linecorp.lineec.android.database.schema.AbsSchema;
import com.linecorp.lineec.android.database.schema.AbsSchema$Column;
import com.linecorp.lineec.android.database.schema.AbsSchema$Column$Type;
import com.linecorp.lineec.android.database.schema.AbsSchema$Table;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;

public class SearchHistorySchema extends AbsSchema {

    public final static String TABLE_NAME = "search_history";

    public static final AbsSchema$Column ID = AbsSchema$Column.builder(
            BaseColumns._ID, AbsSchema$Column$Type.LONG
    ).primaryKey().build();

    /**
     * The field is called QUERY, but the stored column name is "text", and raw SQL against this
     * table must use that column name.
     */
    public static final AbsSchema$Column QUERY = AbsSchema$Column.builder(
            "text", AbsSchema$Column$Type.TEXT
    ).build();

    public static final AbsSchema$Table TableInfo = AbsSchema$Table.builder(TABLE_NAME).
            addColumn(ID).
            addColumn(QUERY).
            build();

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
    protected void insertDefaultData(SQLiteDatabase db) throws SQLiteCheckedException {

    }

    @Override
    public void onUpgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
