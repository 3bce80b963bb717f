/*
 * Binds chat room rows from a cursor of rooms for the current buyer or shop mode. newView creates
 * a ChatRoomsRowHolder and keeps it in the row view's tag, and bindView hands each cursor row to
 * that holder. requery runs the room query on the calling worker thread and posts the resulting
 * cursor to the UI thread through ChatRoomsCursorUpdater.
 */
package com.linecorp.lineec.android.adapter.chat;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.linecorp.lineec.android.adapter.AbsViewHolder;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.database.dao.ChatRoomDao;
import com.linecorp.lineec.android.definition.annotation.RunOnWorkingThread;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;
import com.linecorp.lineec.android.definition.listener.OnDatasetChangedListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

import unnamed.ChatRoomsCursorUpdater;

public class ChatRoomsAdapter extends CursorAdapter {

	private static final Loggable logger = LecLog.newChatLogger(ChatRoomsAdapter.class.getSimpleName());

	private final Activity activity;
	private OnDatasetChangedListener datasetListener;
	private StaticInfoHolder$Mode mode;
	private LecThumbImageDrawableFactory thumbFactory;

	/**
	 * Reads the adapter's private listener for code outside the class.
	 */
	public static OnDatasetChangedListener getOnDatasetChangedListener(ChatRoomsAdapter adapter) {
		return adapter.datasetListener;
	}

	public ChatRoomsAdapter(Activity activity, LecThumbImageDrawableFactory thumbFactory, StaticInfoHolder$Mode mode) {
		// The adapter starts with no cursor, so the list is empty until a cursor is set.
		super(activity, null, FLAG_REGISTER_CONTENT_OBSERVER);
		this.activity = activity;
		this.thumbFactory = thumbFactory;
		this.mode = mode;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		AbsViewHolder holder = new ChatRoomsRowHolder(activity, thumbFactory, mode);
		holder.getRootView().setTag(holder);
		return holder.getRootView();
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		AbsViewHolder holder = (AbsViewHolder) view.getTag();
		try {
			holder.updateView(cursor);
		} catch (Exception e) {
			// A failed row bind is logged and skipped, so one bad row does not throw out of the
			// list's drawing.
			logger.w(e);
		}
	}

	public void setOnDatasetChangedListener(OnDatasetChangedListener listener) {
		this.datasetListener = listener;
	}

	@RunOnWorkingThread
	public void requery() {
		Cursor cursor = null;
		// If the query throws, cursor stays null, and null is still posted to the UI thread.
		try {
			cursor = ChatRoomDao.getInstance().selectAllRooms(mode);
		} catch (SQLiteCheckedException e) {
			logger.w(e);
		}
		activity.runOnUiThread(new ChatRoomsCursorUpdater(this, cursor));
	}

	/**
	 * Passing null to changeCursor makes CursorAdapter close the current cursor and leave the list
	 * empty.
	 */
	public void release() {
		changeCursor(null);
	}
}
