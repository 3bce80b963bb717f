/*
 * Adds the CLOSED column to chat_room in one transaction. Because of DEFAULT 0, existing rows read
 * 0 for it instead of NULL. A failing ALTER is printed, Assert.fail then throws an
 * AssertionFailedError, and endTransaction rolls the change back because setTransactionSuccessful
 * was never reached.
 */
package com.linecorp.lineec.android.database.dao.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.linecorp.lineec.android.database.schema.chat.ChatRoomSchema;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

import junit.framework.Assert;

public class ChatUpgraderV3 {
	
	private static final Loggable logger = LecLog.newChatLogger(ChatUpgraderV3.class.getSimpleName());
	
	public static void upgrade(Context context, SQLiteDatabase db) {
		
		logger.i("upgrade START");
		
		db.beginTransaction();
		try {
			
			String alterQuery = String.format("ALTER TABLE %s ADD COLUMN %s %s DEFAULT 0", 
					"chat_room",
					ChatRoomSchema.CLOSED.getColumnName(),
					ChatRoomSchema.CLOSED.getType());
			logger.i(alterQuery);
			
			db.execSQL(alterQuery);
			
			db.setTransactionSuccessful();
			
		} catch (Exception e) {
			e.printStackTrace();
			Assert.fail();
		} finally {
			db.endTransaction();
		}
		
		logger.i("upgrade END");
	}

}
