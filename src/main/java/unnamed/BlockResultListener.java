/*
 * Sets the top menu controller's blocked state to true once its API call succeeds. The result body
 * is ignored, and the activity and visualizer go to the base listener.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.controller.chat.ChatHistoryTopMenuController;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class BlockResultListener extends SimpleOnApiResultListener {
	final ChatHistoryTopMenuController controller;

	public BlockResultListener(ChatHistoryTopMenuController controller, Activity activity, LoadingVisualizer visualizer) {
		super(activity, visualizer);
		this.controller = controller;
	}

	@Override
	public final void onSuccess(final Object result) {
		ChatHistoryTopMenuController.updateBlocked(this.controller, true);
	}
}
