/*
 * Opens the chat database file at schema version 8, creating and upgrading its four tables in the
 * listed order. Instances come from a holder class, and getInstance delegates to it.
 */
package com.linecorp.lineec.android.database;

import android.content.Context;

import com.linecorp.lineec.android.database.schema.AbsSchema;
import com.linecorp.lineec.android.database.schema.chat.ChatFetchSchema;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.database.schema.chat.ChatInfoSchema;
import com.linecorp.lineec.android.database.schema.chat.ChatRoomSchema;

import unnamed.ChatDatabaseHolder;

public class ChatDatabaseHelper extends AbsDatabaseHelper {

	/**
	 * Static and shared by every instance; onCreate and onUpgrade visit these schemas in this
	 * order.
	 */
	private static final AbsSchema[] tableSchemas = new AbsSchema[] {
		new ChatHistorySchema(),
		new ChatRoomSchema(),
		new ChatInfoSchema(),
		new ChatFetchSchema()
	};

	// Used by the instance holder
	public ChatDatabaseHelper(final Context context, final byte b) {
		this(context);
	}

	private ChatDatabaseHelper(final Context context) {
		// When this version exceeds the one stored in the file, the next open calls onUpgrade with
		// the old and new numbers.
		super(context, "line_shopping_chat.db", 8);
	}

	public static final ChatDatabaseHelper getInstance() {
		return ChatDatabaseHolder.getChatDatabaseHelper();
	}

    @Override
    protected AbsSchema[] getTableSchemas() {
        return tableSchemas;
    }
}
