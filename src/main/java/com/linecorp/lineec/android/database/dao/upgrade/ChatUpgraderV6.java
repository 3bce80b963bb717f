/*
 * Creates the chat_fetch table with ID, LOWER and UPPER columns and seeds it with one row, all
 * within a single transaction.
 */
package com.linecorp.lineec.android.database.dao.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.linecorp.lineec.android.database.dao.ChatFetchDao;
import com.linecorp.lineec.android.database.dao.ChatInfoDao;
import com.linecorp.lineec.android.database.schema.AbsSchema$Table;
import com.linecorp.lineec.android.database.schema.chat.ChatFetchSchema;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

import junit.framework.Assert;

/**
 * Creates the chat_fetch table and stores the last fetched talk id as its first upper bound.
 */
public class ChatUpgraderV6 {
	
	private static final Loggable logger = LecLog.newChatLogger(ChatUpgraderV6.class.getSimpleName());

	public static void upgrade(final Context context, final SQLiteDatabase db) {
		
		logger.i("upgrade START");
		
		db.beginTransaction();
		
		try {
			
			final AbsSchema$Table tableInfo = AbsSchema$Table.builder("chat_fetch")
					.addColumn(ChatFetchSchema.ID)
					.addColumn(ChatFetchSchema.LOWER)
					.addColumn(ChatFetchSchema.UPPER)
					.build();
			
			// CREATE TABLE ...
			final String sql = tableInfo.getCreateTableSql();
			db.execSQL(sql);
			
			// 기존 upper 값을 지정
			final long upper = ChatInfoDao.getInstance().getLastFetchedTalkId(db);
			// The last fetched talk id becomes the upper bound, with 0 as the lower bound. Both
			// DAO calls receive this db rather than their own handle. If either throws, the catch
			// turns the failure into an AssertionFailedError and nothing is committed, so no empty
			// chat_fetch table is left behind.
			ChatFetchDao.getInstance().insertBound(db, 0L, upper);
			
			db.setTransactionSuccessful();
		
		} catch (final Exception e) {
			logger.w(e);
			Assert.fail();
		} finally {
			db.endTransaction();
		}

		logger.i("upgrade END");
	}

}
