/*
 * Lists raw rows from the chat info, chat room or chat history tables in a ListView through a
 * DbDumpAdapter. onCreate labels four buttons and attaches click handlers for the three tables and
 * for scrolling to the bottom. queryTable runs the query for a mode and swaps the resulting cursor
 * into the adapter, and release closes whatever cursor the adapter still holds.
 */
package com.linecorp.lineec.android.app.activity.chat;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.database.ChatDatabaseHelper;
import com.linecorp.lineec.android.database.dao.ChatHistoryDao;
import com.linecorp.lineec.android.database.dao.ChatInfoDao;
import com.linecorp.lineec.android.database.dao.ChatRoomDao;
import com.linecorp.lineec.android.database.schema.AbsSchema;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;

import junit.framework.Assert;

import unnamed.ShowDbFirstTabClick;
import unnamed.ShowDbSecondTabClick;
import unnamed.ShowDbThirdTabClick;
import unnamed.ScrollToLastClick;
import unnamed.DbDumpAdapter;
import com.linecorp.lineec.android.database.schema.AbsSchema$Table$QueryBuilder;

public class ChatShowDbActivity extends BaseFragmentActivity {

    /**
     * Holds the cursor for the table on screen; this activity closes the old cursor on each swap
     * and on release.
     */
    private DbDumpAdapter adapter;

    @Override
    public void restore() {
    }

    @Override
    public void release() {
        // The cursor stays null until the first successful queryTable call.
        if (adapter.cursor != null) {
            adapter.cursor.close();
        }
    }

    @Override
    protected void restoreParam(Intent intent) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chat_show_db);

        final Button firBtn = (Button)findViewById(R.id.FirstTabBtn);
        firBtn.setText("Info");
        firBtn.setOnClickListener(new ShowDbFirstTabClick(this));

        final Button secBtn = (Button)findViewById(R.id.SecondTabBtn);
        secBtn.setText("Room");
        secBtn.setOnClickListener(new ShowDbSecondTabClick(this));

        final Button thrBtn = (Button)findViewById(R.id.ThirdTabBtn);
        thrBtn.setText("History");
        thrBtn.setOnClickListener(new ShowDbThirdTabClick(this));

        final Button scrollBtn = (Button)findViewById(R.id.ToBottomBtn);
        scrollBtn.setText("To bottom");
        scrollBtn.setOnClickListener(new ScrollToLastClick(this));

        // The adapter starts with no cursor, so nothing is listed until a table is queried.
        adapter = new DbDumpAdapter(this);
        ListView listView = (ListView)findViewById(R.id.listview);
        listView.setAdapter(adapter);
    }

    /**
     * Mode 0 reads chat info, 1 reads chat room and 2 reads chat history ordered by chat id; any
     * other value fails the assertion. The query runs on the calling thread against the readable
     * database.
     */
    public static void queryTable(ChatShowDbActivity activity, int mode) {
        SQLiteDatabase db = ChatDatabaseHelper.getInstance().getReadableDatabase();

        AbsSchema$Table$QueryBuilder queryBuilder = null;
        switch (mode) {
            case 0: queryBuilder = ChatInfoDao.getInstance().createQueryBuilderWithAllColumns(db);
                break;
            case 1: queryBuilder = ChatRoomDao.getInstance().createQueryBuilderWithAllColumns(db);
                break;
            case 2:
                queryBuilder = ChatHistoryDao.getInstance().createQueryBuilderWithAllColumns(db)
                        .orderBy(ChatHistorySchema.CHAT_ID.getOrderSqlFragment());
                break;
            default:
                Assert.fail();
                break;
        }

        final Cursor cursor;
        try {
            // On a query error the stack trace is printed, and the adapter keeps its previous
            // cursor and mode.
            cursor = queryBuilder.execute();
        } catch (SQLiteCheckedException e) {
            e.printStackTrace();
            return;
        }

        DbDumpAdapter adapter = activity.adapter;
        // The old cursor is closed before the swap, so each query leaves only one cursor open
        // here.
        if (adapter.cursor != null) {
            adapter.cursor.close();
        }

        adapter.cursor = cursor;
        // The mode travels with the cursor, so the adapter knows which table the rows belong to.
        adapter.mode = mode;
        adapter.notifyDataSetChanged();
    }

    /**
     * Static accessor for the private adapter, for callers outside this class.
     */
    public static DbDumpAdapter getAdapter(ChatShowDbActivity activity) {
        return activity.adapter;
    }
}
