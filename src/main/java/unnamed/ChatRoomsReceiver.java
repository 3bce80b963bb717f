/*
 * Refreshes the chat rooms list when a broadcast arrives, but only while the fragment is attached,
 * shown and its activity is still running.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.linecorp.lineec.android.app.fragment.chat.ChatRoomsFragment;

public final class ChatRoomsReceiver extends BroadcastReceiver
{
  final ChatRoomsFragment fragment;
  
  public ChatRoomsReceiver(ChatRoomsFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onReceive(Context context, Intent intent)
  {
    // The refresh is skipped when the fragment or its activity is missing, finishing, detached,
    // destroyed, being removed or hidden.
    if ((this.fragment == null) || (this.fragment.getActivity() == null) || (this.fragment.getActivity().isFinishing()) || (this.fragment.isDetached()) || (this.fragment.isFragmentDestroyed()) || (this.fragment.isRemoving()) || (this.fragment.isHidden())) {
      return;
    }
    ChatRoomsFragment.getLogger().i("BroadcastReceiver.onReceive()");
    // Broadcasts carrying a chatId extra are logged but do not refresh the list.
    if (!intent.hasExtra("chatId")) {
      ChatRoomsFragment.getContentsAreaController(this.fragment).refresh();
    }
  }
}
