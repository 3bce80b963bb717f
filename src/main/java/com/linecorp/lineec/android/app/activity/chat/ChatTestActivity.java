/*
 * Offers chat maintenance actions from the chat_test layout: clearing the chat cache, showing
 * login ids, exporting database dumps, sending logs, resetting the chat database, opening the
 * table viewer and deleting chats. Export, log sending and reset are handed to the HOST executor,
 * while onClickHole writes to the database on the calling thread.
 */
package com.linecorp.lineec.android.app.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.database.ChatDatabaseHelper;
import com.linecorp.lineec.android.database.dao.ChatFetchDao;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.UIUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.ClearChatCacheClick;
import unnamed.ExportDbDumpsTask;
import unnamed.SendLogTask;
import unnamed.ResetChatDbTask;
import unnamed.DeleteTalksConfirm;

public class ChatTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chat_test);

        final View btnClearChatCache = findViewById(R.id.ClearChatCache);
        btnClearChatCache.setOnClickListener(new ClearChatCacheClick(this));
    }

    public void onClickShowId(View v) {
        // User id, mid, access token and own shop id go only to the log; the toast just points the
        // user to logcat.
        final String info = MessageFormat.format("UserId={0}, Mid={1}, AccessToken={2}, ShopId={3}",
                LoginFacade.getUserId(), LoginFacade.getMid(), LoginFacade.getAccessToken(), StaticInfoHolder.getMyShop().id);

        Toast.makeText(this, "see id info in logcat", Toast.LENGTH_SHORT).show();

        LecLog.i(info);
    }

    public void onClickDumpDB(View v) {
        // Export, log sending and reset each run as a task on the HOST executor rather than on the
        // calling thread.
        ExecutorPool.HOST.execute(new ExportDbDumpsTask(this));
    }

    public void onClickDumpLog(View v) {
        ExecutorPool.HOST.execute(new SendLogTask(this));
    }

    public void onClickDropCreateDB(View v) {
        ExecutorPool.HOST.execute(new ResetChatDbTask(this));
    }

    public void onClickShowDB(View v) {
        startActivity(new Intent(this, ChatShowDbActivity.class));
    }

    public void onClickDeleteChats(View v) {
    }

    public void onClickDeleteOnlyChats(View v) {
        // Deletion only happens through DeleteTalksConfirm, after the user answers the yes or no
        // dialog.
        UIUtils.showYesOrNoAlertDialog(this, "delete all only chats", new DeleteTalksConfirm(this), true);
    }

    /**
     * Replaces every row of chat_fetch with two bounds, (0, 175403) and (175400, 175000), each
     * passed to insertBound as first then second. A SQLiteCheckedException from insertBound
     * propagates to the caller.
     */
    public void onClickHole(View v) throws SQLiteCheckedException {

        final List<Pair<Long, Long>> testDataInfos = new ArrayList<Pair<Long, Long>>();
        testDataInfos.add(new Pair<Long,Long>(0L,    175403L));
        testDataInfos.add(new Pair<Long,Long>(175400L, 175000L));

        final SQLiteDatabase db = ChatDatabaseHelper.getInstance().getWritableDatabase();
        // A null where clause deletes all rows before the inserts.
        db.delete("chat_fetch", null, null);
        for (Pair<Long,Long> testDataInfo : testDataInfos) {
            ChatFetchDao.getInstance().insertBound(db, testDataInfo.first, testDataInfo.second);
        }
    }
}
