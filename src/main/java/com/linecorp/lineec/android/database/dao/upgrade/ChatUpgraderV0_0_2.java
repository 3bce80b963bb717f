/*
 * Rebuilds chat_room with a new column layout in one transaction while keeping its rows. The old
 * table is renamed aside and its two indexes are dropped so their names are free. A fresh table
 * and indexes are then created from a schema builder, the rows are copied with the two old read
 * talk ids merged into one, and the old table is dropped. This method has no catch, so any SQL
 * failure propagates before setTransactionSuccessful and endTransaction rolls every step back.
 */
package com.linecorp.lineec.android.database.dao.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.linecorp.lineec.android.database.schema.AbsSchema$Index;
import com.linecorp.lineec.android.database.schema.AbsSchema$Table;
import com.linecorp.lineec.android.database.schema.chat.ChatRoomSchema;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

public class ChatUpgraderV0_0_2 {
	
	private static final Loggable logger = LecLog.newChatLogger(ChatUpgraderV0_0_2.class.getSimpleName());
	
	public static void upgrade(Context context, SQLiteDatabase db) {
		
		logger.i("upgrade START");
		
		// Only reaching setTransactionSuccessful commits these statements, so a failure halfway
		// never leaves old_chat_room in place of chat_room.
		db.beginTransaction();
		try {
			
			// ALTER TABLE chat_room RENAME TO old_chat_room 
			String renameOldQuery = String.format("ALTER TABLE %s RENAME TO %s", "chat_room", "old_chat_room");
			// Each statement is logged before it runs, so after a failure the last logged SQL
			// names the step that threw.
			logger.i(renameOldQuery);
			db.execSQL(renameOldQuery);
			
			// DROP IDX_ChatRoom_ShopId_LastCreatedTime
			String dropIdxOldChatRoom01 = "DROP INDEX IF EXISTS IDX_ChatRoom_ShopId_LastCreatedTime";
			logger.i(dropIdxOldChatRoom01);
			// SQLite keeps index names schema-wide and moves indexes along with a renamed table,
			// so without these drops the old table's indexes would still hold the names reused
			// below. IF EXISTS lets a drop pass when the index was never created.
			db.execSQL(dropIdxOldChatRoom01);
			
			// DROP IDX_ChatRoom_RoomId
			String dropIdxOldChatRoom02 = "DROP INDEX IF EXISTS IDX_ChatRoom_RoomId";
			logger.i(dropIdxOldChatRoom02);
			db.execSQL(dropIdxOldChatRoom02);			
			
			// Thirteen columns with ID first. The single LAST_READ_TALK_ID takes the place of the
			// MY and HER read talk ids that the copy below reads from the old table.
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
								.addColumn(ChatRoomSchema.LAST_READ_TALK_ID)
								.addColumn(ChatRoomSchema.BLIND)
								.addColumn(ChatRoomSchema.CHAT_NAME)
								.addColumn(ChatRoomSchema.PROFILE_IMAGE)
								.addIndex(AbsSchema$Index.builder("IDX_ChatRoom_ShopId_LastCreatedTime")
										.addAscColumn(ChatRoomSchema.SHOP_ID)
										.addDescColumn(ChatRoomSchema.LAST_CREATED_TIME)
										.build())
								.addIndex(AbsSchema$Index.builder("IDX_ChatRoom_RoomId")
										.addDescColumn(ChatRoomSchema.ROOM_ID)
										.build())
								.build();
			
			// CREATE TABLE chat_room
			String createTableSql = tableInfo.getCreateTableSql();
			db.execSQL(createTableSql);
			
			// CREATE INDEX...
			String[] indexSqls = tableInfo.getCreateIndexSql();
			// A null array skips index creation instead of throwing in the loop.
			if (indexSqls != null) {
				for (String indexSql : indexSqls) {
					db.execSQL(indexSql);
				}				
			}	
			
			// Copy the old rows; the larger of the two read talk ids becomes the single last read talk id
			String insertQuery = String.format(
					"INSERT INTO %s " +
					"( %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s ) " +
					"SELECT %s, %s, %s, %s, %s, %s, %s, %s, max( %s, %s ), %s, %s, %s FROM %s",
					
					"chat_room",
					ChatRoomSchema.SHOP_ID.getColumnName(),
					ChatRoomSchema.ROOM_ID.getColumnName(),
					ChatRoomSchema.BUYER_ID.getColumnName(),
					ChatRoomSchema.LAST_SENDER_ID.getColumnName(),
					ChatRoomSchema.LAST_MESSAGE.getColumnName(),
					ChatRoomSchema.LAST_CREATED_TIME.getColumnName(),
					ChatRoomSchema.MESSAGE_COUNT.getColumnName(),
					ChatRoomSchema.NEW_MESSAGE_COUNT.getColumnName(),
					ChatRoomSchema.LAST_READ_TALK_ID.getColumnName(),
					ChatRoomSchema.BLIND.getColumnName(),
					ChatRoomSchema.CHAT_NAME.getColumnName(),
					ChatRoomSchema.PROFILE_IMAGE.getColumnName(),
					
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
					
					"old_chat_room"
			);
			logger.i(insertQuery);
			// ID is in neither list, so old ID values are not copied. The twelve targets match the
			// select list by position, with max( MY, HER ) filling LAST_READ_TALK_ID: a row with
			// 120 and 95 gets 120. SQLite's two-argument max gives NULL if either input is NULL.
			db.execSQL(insertQuery);
			
			// DROP TABLE old_chat_room
			String dropOldTableQuery = String.format("DROP TABLE %s", "old_chat_room");
			logger.i(dropOldTableQuery);
			// The old table is dropped only after the copy has succeeded.
			db.execSQL(dropOldTableQuery);
			
			// REINDEX chat_room
			String chatRoomReindexQuery = String.format("REINDEX %s", "chat_room");
			logger.i(chatRoomReindexQuery);
			db.execSQL(chatRoomReindexQuery);
			
			db.setTransactionSuccessful();
			
		} finally {
			db.endTransaction();
		}
		
		logger.i("upgrade END");
	}

}
