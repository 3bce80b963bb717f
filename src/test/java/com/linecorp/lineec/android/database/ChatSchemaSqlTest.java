/*
 * Checks the chat tables' generated SQL against a real SQLite database opened in memory for each
 * test. The first test compares the create-table and index strings of the schema classes and
 * creates chat_room. It then drives rows through the insert, update, delete and query builders and
 * reads them back with the column getters. The second test builds an ad hoc table with map and
 * date columns to show how those types are written as text and read back, including rows where
 * they are null.
 */
package com.linecorp.lineec.android.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.linecorp.lineec.android.database.schema.AbsSchema$Column;
import com.linecorp.lineec.android.database.schema.AbsSchema$Column$Type;
import com.linecorp.lineec.android.database.schema.AbsSchema$Table;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.database.schema.chat.ChatRoomSchema;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The chat database's schema SQL and the table builders (insert, query, update, delete) on a real
 * SQLite database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChatSchemaSqlTest {

    /**
     * Opened fresh before each test and closed after it, so no rows carry over between tests.
     */
    private SQLiteDatabase db;

    @Before
    public void open() {
        // A null path makes SQLite create an in-memory database that disappears when it is closed.
        db = SQLiteDatabase.create(null);
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void chatTablesSqlAndRowsRoundTripThroughTheBuilders() throws Exception {
        String historySql = ChatHistorySchema.TableInfo.getCreateTableSql();
        // Only the start and end of the statement are pinned, so columns added in between do not
        // break this check.
        assertTrue(historySql, historySql.startsWith("create table chat_history (_id INTEGER PRIMARY KEY AUTOINCREMENT,shop_id INTEGER,"));
        assertTrue(historySql, historySql.endsWith(",status INTEGER,extra_content TEXT)"));
        // deprecated column stays out of the table
        assertFalse(historySql.contains("registered_time"));

        String roomSql = ChatRoomSchema.TableInfo.getCreateTableSql();
        assertTrue(roomSql, roomSql.contains(",room_id INTEGER UNIQUE,"));
        assertTrue(roomSql, roomSql.contains(",blind INTEGER,"));
        // The array order is the order in which the schema returns its index statements.
        assertArrayEquals(new String[] {
                "CREATE INDEX IDX_ChatRoom_RoomId ON chat_room(room_id DESC)",
                "CREATE INDEX IDX_ChatRoom_ShopId_BuyerId ON chat_room(shop_id,buyer_id DESC)",
                "CREATE INDEX IDX_ChatRoom_LastCreatedTime ON chat_room(last_created_time DESC)" },
                ChatRoomSchema.TableInfo.getCreateIndexSql());

        new ChatRoomSchema().onCreate(db);
        // Inserts rooms 1, 2 and 3 of shop 7, with buyers 101 to 103, new-message counts 1 to 3
        // and names "room 1" to "room 3"; only room 2 is stored with blind true.
        for (long room = 1; room <= 3; room++) {
            ChatRoomSchema.TableInfo.insertBuilder(db)
                    .addValue(ChatRoomSchema.SHOP_ID, 7L)
                    .addValue(ChatRoomSchema.ROOM_ID, room)
                    .addValue(ChatRoomSchema.BUYER_ID, 100L + room)
                    .addValue(ChatRoomSchema.NEW_MESSAGE_COUNT, (int) room)
                    .addValue(ChatRoomSchema.CHAT_NAME, "room " + room)
                    .addValue(ChatRoomSchema.BLIND, room == 2)
                    .execute();
        }
        // The two selection fragments are paired with their two arguments in order, shop 7 and
        // room 3, so only room 3 is renamed.
        ChatRoomSchema.TableInfo.updateBuilder(db)
                .addValue(ChatRoomSchema.CHAT_NAME, "renamed")
                .whereClause(new String[] { ChatRoomSchema.SHOP_ID.getSelectionSqlFragment(),
                        ChatRoomSchema.ROOM_ID.getSelectionSqlFragment() }, new String[] { "7", "3" })
                .execute();
        // Deleting room 1 reports one affected row, leaving rooms 2 and 3.
        assertEquals(1, ChatRoomSchema.TableInfo.deleteBuilder(db)
                .whereClause(ChatRoomSchema.ROOM_ID.getSelectionSqlFragment(), "1").execute());

        // Sorted descending on room_id, the shop's rows come back as room 3 (renamed, not blind)
        // and then room 2 (blind).
        Cursor cursor = ChatRoomSchema.TableInfo.queryBuilder(db)
                .addColumn(ChatRoomSchema.ROOM_ID)
                .addColumn(ChatRoomSchema.CHAT_NAME)
                .addColumn(ChatRoomSchema.BLIND)
                .selection(ChatRoomSchema.SHOP_ID.getSelectionSqlFragment(), "7")
                .orderBy(ChatRoomSchema.ROOM_ID.getOrderDescSqlFragment())
                .execute();
        try {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(3L, ChatRoomSchema.ROOM_ID.getLong(cursor));
            assertEquals("renamed", ChatRoomSchema.CHAT_NAME.getString(cursor));
            assertFalse(ChatRoomSchema.BLIND.getBoolean(cursor));
            cursor.moveToNext();
            assertEquals(2L, ChatRoomSchema.ROOM_ID.getLong(cursor));
            assertTrue(ChatRoomSchema.BLIND.getBoolean(cursor));
        } finally {
            cursor.close();
        }

        // offset 1, limit 1 over the ascending order gives the second room
        cursor = ChatRoomSchema.TableInfo.queryBuilder(db).addColumn(ChatRoomSchema.ROOM_ID)
                .orderBy(ChatRoomSchema.ROOM_ID.getOrderSqlFragment()).offset(1).limit(1).execute();
        try {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // In ascending order the remaining rows are 2 then 3; skipping one and taking one
            // yields room 3.
            assertEquals(3L, ChatRoomSchema.ROOM_ID.getLong(cursor));
        } finally {
            cursor.close();
        }

        // room_id is unique: a second row for room 2 is refused with the checked exception
        try {
            // The insert builder reports the unique-constraint failure as SQLiteCheckedException,
            // so reaching fail means the duplicate row went in.
            ChatRoomSchema.TableInfo.insertBuilder(db).addValue(ChatRoomSchema.ROOM_ID, 2L).execute();
            fail("duplicate room_id was stored");
        } catch (SQLiteCheckedException expected) {
        }
    }

    @Test
    public void mapAndDateColumnsAreStoredAsText() throws Exception {
        // name is the primary key, which also gives the later query a stable order by name.
        AbsSchema$Column name = AbsSchema$Column.builder("name", AbsSchema$Column$Type.TEXT).primaryKey().build();
        AbsSchema$Column attrs = AbsSchema$Column.builder("attrs", AbsSchema$Column$Type.MAP).build();
        AbsSchema$Column when = AbsSchema$Column.builder("when_at", AbsSchema$Column$Type.DATE).build();
        AbsSchema$Table table = AbsSchema$Table.builder("t").addColumn(name).addColumn(attrs).addColumn(when).build();
        db.execSQL(table.getCreateTableSql());

        Map<String, String> map = new LinkedHashMap<String, String>();
        // The value holds a tab, the same character that separates keys and values in the stored
        // text. The tab is dropped on write, so "re\td" is stored and read back as "red" and the
        // map still splits into two entries.
        map.put("color", "re\td");
        map.put("size", "L");
        table.insertBuilder(db).addValue(name, "a").addValue(attrs, map).addValue(when, new Date(1500L)).execute();
        // Row b sets only name, so attrs and when_at stay SQL NULL.
        table.insertBuilder(db).addValue(name, "b").execute();

        Cursor cursor = table.queryBuilder(db).addColumn(attrs).addColumn(when).orderBy("name").execute();
        try {
            cursor.moveToFirst();
            assertEquals("color\tred\tsize\tL", cursor.getString(0));
            Map<String, String> read = attrs.getMap(cursor);
            assertEquals(2, read.size());
            assertEquals("red", read.get("color"));
            // The date written as 1500 ms after the epoch reads back as an equal Date.
            assertEquals(new Date(1500L), when.getDate(cursor));
            cursor.moveToNext();
            // A NULL column reads back as a null map and a null date, not as an empty map or epoch
            // zero.
            assertNull(attrs.getMap(cursor));
            assertNull(when.getDate(cursor));
        } finally {
            cursor.close();
        }
    }
}
