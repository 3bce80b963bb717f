/*
 * Builds and runs the chat-room list inside the view group R.id.chatrooms_contents_area. The
 * constructor stores the fragment, image factory and mode, then initUI wires the adapter, list
 * view, click listeners and empty view. refresh hands the requery to the DISK executor, and
 * openRoom reads the IDs of the tapped row from the adapter's cursor to start ChatHistoryActivity.
 * The static accessors take a controller argument and return its mode, adapter or the shared
 * logger.
 */
package com.linecorp.lineec.android.controller.chat;

import android.content.Intent;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import android.database.Cursor;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.chat.ChatRoomsAdapter;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.app.Releasable;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.database.schema.chat.ChatRoomSchema;
import com.linecorp.lineec.android.definition.annotation.RunOnUiThread;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.chat.ChatManager;
import com.linecorp.lineec.android.helper.EmptyViewHelper;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.view.LecObservableListViewEx;

import unnamed.ChatRoomItemClickListener;
import unnamed.ChatRoomItemLongClickListener;
import unnamed.RequeryChatRoomsTask;
import unnamed.EmptyViewDatasetListener;

public class ChatRoomsContentsAreaController extends AbsViewGroupController implements Releasable {

	private static final LecLog.Loggable logger =
			LecLog.newChatLogger(ChatRoomsContentsAreaController.class.getSimpleName());

	private BaseFragment fragment;

	private StaticInfoHolder$Mode mode;

	private ChatRoomsAdapter adapter;

	private LecThumbImageDrawableFactory imageFactory;

	private LecObservableListViewEx listView;

	private View emptyView;

	public static StaticInfoHolder$Mode getMode(ChatRoomsContentsAreaController controller) {
		return controller.mode;
	}

	public static LecLog.Loggable getLogger() {
		return logger;
	}

	public static ChatRoomsAdapter getAdapter(ChatRoomsContentsAreaController controller) {
		return controller.adapter;
	}

	public ChatRoomsContentsAreaController(
			BaseFragmentActivity activity,
			BaseFragment fragment,
			LecThumbImageDrawableFactory imageFactory,
			StaticInfoHolder$Mode mode) throws NullActivityException {
		super(activity, R.id.chatrooms_contents_area);

		this.fragment = fragment;
		this.imageFactory = imageFactory;
		this.mode = mode;

		// Called only after the fields are set, because initUI passes imageFactory and mode to the
		// adapter.
		initUI();
	}

	@Override
	protected void initUI() throws NullActivityException {

		adapter = new ChatRoomsAdapter(getActivity(), imageFactory, mode);
		// The listener gets this controller so it can react to dataset changes; the byte argument
		// is passed as given.
		adapter.setOnDatasetChangedListener(new EmptyViewDatasetListener(this, (byte) 0));

		listView = (LecObservableListViewEx) getRootView().findViewById(R.id.chatrooms_listview);
		// Empty header view as top spacing of the list
		try {
			// A 48 dip tall blank LinearLayout is the top spacing; it takes list position 0, ahead
			// of the adapter's rows.
			View header = new LinearLayout(getActivity());
			header.setLayoutParams(new AbsListView.LayoutParams(0, ImageUtils.dipsToPixels(48f)));
			// Added before setAdapter, which older ListView versions require for header views.
			listView.addHeaderView(header);
		} catch (NullActivityException e) {
			// If the activity is gone, only the header is skipped; the rest of the setup still
			// runs.
			e.printStackTrace();
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChatRoomItemClickListener(this));
		listView.setOnItemLongClickListener(new ChatRoomItemLongClickListener(this));

		emptyView = getRootView().findViewById(R.id.emptyView);
		EmptyViewHelper.setEmptyView(emptyView, R.string.chat_rooms_contents_area_controller_init_ui);
	}

	@RunOnUiThread
	public void refresh() {
		// The requery runs on the DISK pool, off the UI thread that calls this method.
		ExecutorPool.DISK.execute(new RequeryChatRoomsTask(this));
	}

	@Override
	public void release() {
		// While released, the list ignores touches; restore() turns them back on.
		listView.setIgnoreTouchEvent(true);
	}

	@Override
	public void restore() {
		listView.setIgnoreTouchEvent(false);
	}

	public void fetch() {
		try {
			ChatManager.getInstance().fetchMessagesV2();
		} catch (SQLiteCheckedException e) {
			// A database failure is logged and swallowed, so callers get no error.
			logger.w(e);
		}
	}

	public void hideEmptyView() {
		// The empty view and the list are always shown one at a time.
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	public void showEmptyView() {
		emptyView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	public final void openRoom(int position) throws NullActivityException {
		// Touches stay ignored after a room opens, so a second tap can't start another activity,
		// until restore() is called.
		listView.setIgnoreTouchEvent(true);

		// Assumes each adapter item is a Cursor positioned on one chat-room row.
		final Cursor c = (Cursor) adapter.getItem(position);
		long shopId = ChatRoomSchema.SHOP_ID.getLong(c);
		long roomId = ChatRoomSchema.ROOM_ID.getLong(c);
		long buyerId = ChatRoomSchema.BUYER_ID.getLong(c);

		// Progress is shown on the fragment while the history activity starts.
		fragment.showProgress();

		Intent intent = ChatHistoryActivity.createIntentFromChatRoom(getActivity(), shopId, roomId, buyerId, mode);
		getActivity().startActivity(intent);
	}

	public Scrollable getScrollable() {
		return listView;
	}
}
