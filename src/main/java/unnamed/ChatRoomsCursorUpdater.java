/*
 * Puts a new cursor into the chat rooms adapter and then reports the adapter's row count to its
 * dataset listener.
 */
package unnamed;

import android.database.Cursor;

import com.linecorp.lineec.android.adapter.chat.ChatRoomsAdapter;

public final class ChatRoomsCursorUpdater implements Runnable {
   final ChatRoomsAdapter adapter;
   final Cursor cursor;

   public ChatRoomsCursorUpdater(ChatRoomsAdapter adapter, Cursor cursor) {
      this.adapter = adapter;
      this.cursor = cursor;
   }

   public final void run() {
      // The cursor is changed first so that getCount below already counts the new cursor's rows.
      this.adapter.changeCursor(this.cursor);
      ChatRoomsAdapter.getOnDatasetChangedListener(this.adapter).onDatasetChanged(this.adapter.getCount());
   }
}
