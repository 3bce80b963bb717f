/*
 * List adapter for a debug view that prints one database cursor as plain text rows. Callers set
 * the public cursor and mode fields. getCount reserves position 0 for a column-name header drawn
 * by setHeaderText. Every later position is shifted down by one and formatted from the cursor by
 * bindRow. Mode picks the layout: 0 for chat info columns, 1 for chat room columns and 2 for chat
 * history columns.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.linecorp.lineec.android.database.schema.AbsSchema$Column;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Type;
import com.linecorp.lineec.android.database.schema.chat.ChatInfoSchema;
import com.linecorp.lineec.android.database.schema.chat.ChatRoomSchema;

import junit.framework.Assert;

public final class DbDumpAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Layout selector shared by the header and row code. Only 0, 1 and 2 are handled; a data row
     * in any other mode fails an assertion.
     */
    public int mode;
    /**
     * Set from outside. While it is null the adapter reports no rows at all, not even the header.
     */
    public Cursor cursor;

    public DbDumpAdapter(Context context)
    {
        this.context = context;
    }

    public final int getCount()
    {
        if (this.cursor != null)
        {
            // Example: a cursor with 3 rows gives a count of 4, with the header at position 0 and
            // data at positions 1 to 3.
            return 1 + this.cursor.getCount(); // 1 for header row
        }
        return 0;
    }

    /**
     * Items and ids are just the position, because getView reads each row straight from the
     * cursor.
     */
    public final Object getItem(int position)
    {
        return position;
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // A new 12sp TextView is built on every call and convertView is never reused.
        final TextView textView = new TextView(this.context);
        textView.setTextSize(12.0F);
        if (position == 0)
        {
            setHeaderText(textView, this.mode);
        }
        else
        {
            // Position 1 maps to cursor row 0; for example, position 3 reads cursor row 2.
            bindRow(textView, position - 1, this.mode);
        }
        return textView;
    }

    private void bindRow(TextView textView, int position, int type)
    {
        // Moves the shared cursor to the requested row before any column is read, so every column
        // getter below reads that row.
        cursor.moveToPosition(position);
        switch (type)
        {
            case 0:
            {
                // Info table: id right-aligned in 4 characters, then the two last-fetched ids in
                // 15 and 6 characters.
                textView.setText(String.format("%4d %15d %6d", ChatInfoSchema.ID.getLong(cursor),
                        ChatInfoSchema.LAST_FETCHED_STATUS_ID.getLong(cursor),
                        ChatInfoSchema.LAST_FETCHED_TALK_ID.getLong(cursor)));
                return;
            }
            case 1:
            {
                textView.setText(String.format("%4d %6d %6d %6d %6d %6d %s %s", ChatInfoSchema.ID.getLong(cursor),
                        ChatRoomSchema.SHOP_ID.getLong(cursor),
                        ChatRoomSchema.ROOM_ID.getLong(cursor),
                        ChatRoomSchema.BUYER_ID.getLong(cursor),
                        ChatRoomSchema.MY_LAST_READ_TALK_ID.getLong(cursor),
                        ChatRoomSchema.HER_LAST_READ_TALK_ID.getLong(cursor),
                        ChatRoomSchema.CHAT_NAME.getString(cursor),
                        ChatRoomSchema.LAST_MESSAGE.getString(cursor)
                ));
                // Builds the shown text from every room column value, in the same TableInfo order
                // the mode 1 header uses for the names.
                final StringBuilder sb = new StringBuilder();
                for (final AbsSchema$Column column : ChatRoomSchema.TableInfo.getColumnList())
                {
                    sb.append(column.getString(cursor));
                    sb.append(", ");
                }
                // Replaces the comma of the last separator with a newline; for values a and b, "a,
                // b, " becomes "a, b\n ".
                sb.replace(sb.length() - 2, sb.length() - 1, "\n");
                textView.setText(sb.toString());
                return;
            }
            case 2:
            {
                // History table: ten values in the same order as the mode 2 header. The stored
                // type int is turned into its ChatHistorySchema$Type through getType before
                // formatting, and the line ends in a platform newline.
                textView.setText(String.format("%4d %6d %6d %6d %6d %s %s, %d, %s, %s%n", ChatHistorySchema.ID.getLong(cursor),
                        ChatHistorySchema.SHOP_ID.getLong(cursor),
                        ChatHistorySchema.ROOM_ID.getLong(cursor),
                        ChatHistorySchema.BUYER_ID.getLong(cursor),
                        ChatHistorySchema.CHAT_ID.getLong(cursor),
                        ChatHistorySchema$Type.getType(ChatHistorySchema.TYPE.getInt(cursor)),
                        ChatHistorySchema.CONTENT.getString(cursor),
                        ChatHistorySchema.CREATED_TIME.getLong(cursor),
                        ChatHistorySchema.EXTRA_CONTENT.getString(cursor),
                        ChatHistorySchema.STATUS.getInt(cursor)
                        ));
                return;
            }
        }
        // Reached only when mode is not 0, 1 or 2. Assert.fail throws, so the row is not bound.
        Assert.fail();
    }

    /**
     * Static because it needs only the view and the mode; an unhandled mode returns and leaves the
     * header text empty.
     */
    private static void setHeaderText(TextView textView, int type)
    {
        switch (type)
        {
            case 0:
                textView.setText("id, lastFetchedStatusId, lastFetchedTalkId");
                return;
            case 1:
            {
                final StringBuilder sb = new StringBuilder();
                // Column names come from the same TableInfo column list as the mode 1 rows, so
                // header and data stay in the same column order.
                for (final AbsSchema$Column column : ChatRoomSchema.TableInfo.getColumnList())
                {
                    sb.append(column.getColumnName());
                    sb.append(", ");
                }
                sb.replace(sb.length() - 2, sb.length() - 1, "\n");
                textView.setText(sb.toString());
                return;
            }
            case 2:
            {
                textView.setText("id, shopId, roomId, buyerId, chatId, type, content, c_time, extra_content, status");
                return;
            }
        }
    }
}
