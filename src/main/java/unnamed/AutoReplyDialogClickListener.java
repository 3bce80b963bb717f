/*
 * Logs a click in a dialog, opens the auto-reply screen for a result under request code 4176, then
 * hides the top menu. The button pressed (which) is never read, so every choice takes this same
 * path.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.AutoReplyActivity;
import com.linecorp.lineec.android.controller.chat.ChatHistoryTopMenuController;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class AutoReplyDialogClickListener implements DialogInterface.OnClickListener {
	final ChatHistoryTopMenuController controller;

	public AutoReplyDialogClickListener(ChatHistoryTopMenuController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int which) {
		try {
			// The click label is "registeritem" while the current auto-reply model is marked used,
			// and "off" otherwise.
			ClickLogger.click("actionbar", "actionbarautoreply", ChatHistoryTopMenuController.getAutoReplyModel(this.controller).used ? "registeritem" : "off", true);
			this.controller.getActivity().startActivityForResult(AutoReplyActivity.createIntent(this.controller.getActivity()), 4176);
			this.controller.hide();
		} catch (NullActivityException e) {
			// A missing activity stops the launch and the hide, and is only logged as a warning.
			this.controller.LOGGER.w(e);
		}
	}
}
