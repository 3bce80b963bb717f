/*
 * On a successful API call, sets the blocked state to true on the chat history top menu
 * controller. The activity and loading visualizer are handed to the base listener.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.controller.chat.ChatHistoryTopMenuController;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class BlockConfirmResultListener extends SimpleOnApiResultListener {
	final ChatHistoryTopMenuController controller;

	public BlockConfirmResultListener(ChatHistoryTopMenuController controller, Activity activity, LoadingVisualizer visualizer) {
		super(activity, visualizer);
		this.controller = controller;
	}

	@Override
	public final void onSuccess(final Object result) {
		// The result object is not read, because only the fact of success matters.
		ChatHistoryTopMenuController.updateBlocked(this.controller, true);
	}
}
