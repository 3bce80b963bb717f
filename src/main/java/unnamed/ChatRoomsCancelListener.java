/*
 * Finishes the chat rooms fragment's host activity when the dialog this listener is attached to is
 * cancelled, so dismissing that dialog leaves the screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.fragment.chat.ChatRoomsFragment;

public final class ChatRoomsCancelListener implements DialogInterface.OnCancelListener {
	final ChatRoomsFragment fragment;
	
	public ChatRoomsCancelListener(ChatRoomsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		this.fragment.getActivity().finish();
	}
}
