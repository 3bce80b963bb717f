/*
 * Sets the top menu controller's blocked state to false after its API call succeeds. The activity
 * and visualizer are given to the base listener.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.controller.chat.ChatHistoryTopMenuController;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class UnblockResultListener extends SimpleOnApiResultListener {
	final ChatHistoryTopMenuController controller;

	public UnblockResultListener(ChatHistoryTopMenuController controller, Activity activity, LoadingVisualizer visualizer) {
		super(activity, visualizer);
		this.controller = controller;
	}

	@Override
	public final void onSuccess(final Object result) {
		ChatHistoryTopMenuController.updateBlocked(this.controller, false);
	}
}
