/*
 * Adapts a chat history cursor to a list. New rows get a ChatHistoryReceiveHolder for received
 * messages and a ChatHistorySendHolder otherwise, and the holder is stored as the view's tag for
 * reuse. getView binds each row from the cursor, passing the last read time and the previous row's
 * creation time so the row can decide on a date separator. The adapter owns the cursor: setCursor
 * closes the old one and clears the creation-time cache, and release closes the current one. Every
 * method that reads a row moves the one shared cursor, so it is positioned before each read.
 */
package com.linecorp.lineec.android.adapter.chat;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Status;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Type;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

import java.util.HashMap;
import java.util.Map;

public class ChatHistoryAdapter extends BaseAdapter {

    private final LecLog.Loggable logger;
    private final Activity activity;
    private long accountId;
    private StaticInfoHolder$Mode mode;
    private Cursor cursor;
    private long chatMid;
    private long userMid;
    private long lastReadTime;
    /**
     * Maps a row position to its creation time in the current cursor; valid only until setCursor
     * swaps the cursor.
     */
    private Map<Long, Long> createdTimeCache = new HashMap<Long, Long>();

    public ChatHistoryAdapter(Activity activity, long accountId, long userMid, StaticInfoHolder$Mode mode) {
        this.activity = activity;
        this.accountId = accountId;
        this.userMid = userMid;
        this.mode = mode;
        logger = LecLog.newChatLogger(getClass().getSimpleName());
    }

    @Override
    public int getCount() {
        // A released cursor stays assigned but closed, so the count drops to 0 instead of reading
        // a closed cursor.
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public Object getItem(int position) {
        cursor.moveToPosition(position);
        // Returns the shared cursor itself, moved to the row; any later move by the adapter
        // changes what the caller sees.
        return cursor;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        cursor.moveToPosition(position);
        return ChatHistorySchema$Status.getStatus(ChatHistorySchema.STATUS.getInt(cursor)) == ChatHistorySchema$Status.RECEIVED
                ? 1
                : 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            AbsChatHistoryRowHolder holder = null;

            // Only recycled holders go through init here; new holders are used as constructed.
            if (convertView == null || convertView.getTag() == null) {
                cursor.moveToPosition(position);
                ChatHistorySchema$Status status = ChatHistorySchema$Status.getStatus
                        (ChatHistorySchema.STATUS.getInt(cursor));
                ChatHistorySchema$Type type = ChatHistorySchema$Type.getType(ChatHistorySchema.TYPE.getInt(cursor));
                long roomId = ChatHistorySchema.ROOM_ID.getLong(cursor);
                holder = status == ChatHistorySchema$Status.RECEIVED
                        ? new ChatHistoryReceiveHolder(activity, accountId, userMid, roomId, chatMid, type, mode)
                        : new ChatHistorySendHolder(activity, accountId, userMid, type, mode);

                convertView = holder.getRootView();
                convertView.setTag(holder);
            } else {
                holder = (AbsChatHistoryRowHolder) convertView.getTag();
                holder.init(cursor, position);
            }

            // Example: binding row 5 looks up key 4, and on a miss reads row 4's time and caches
            // it. Row 0 looks up key -1, finds nothing and skips the read, so it passes null.
            Long previousMessageCreatedTime = createdTimeCache.get((long) position - 1);
            if (position > 0 && previousMessageCreatedTime == null) {
                cursor.moveToPosition(position - 1);
                previousMessageCreatedTime = ChatHistorySchema.CREATED_TIME.getLong(cursor);
                createdTimeCache.put((long) position - 1, previousMessageCreatedTime);
            }

            // The look-behind above may have left the cursor on the previous row, so it must move
            // back before binding.
            cursor.moveToPosition(position);

            holder.updateView(cursor, lastReadTime, previousMessageCreatedTime);
            long createdTime = ChatHistorySchema.CREATED_TIME.getLong(cursor);
            // Caching this row's time lets a later bind of the following row skip its look-behind.
            createdTimeCache.put((long) position, createdTime);
            convertView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Any bind failure is logged, and the row is returned hidden so it shows no other content.
            logger.w(e);
            if (convertView == null) {
                // A plain View stands in when no row view exists yet, so the catch path does not
                // return null.
                convertView = new View(activity);
            }
            convertView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    public void release() {
        if (cursor != null) {
            cursor.close();
            notifyDataSetInvalidated();
        }
    }

    public void setCursor(Cursor cursor, long chatMid, long lastReadtime) {
        if (this.cursor != null) {
            this.cursor.close();
        }

        this.cursor = cursor;
        this.chatMid = chatMid;
        this.lastReadTime = lastReadtime;
        createdTimeCache.clear();

        notifyDataSetChanged();
    }

}
