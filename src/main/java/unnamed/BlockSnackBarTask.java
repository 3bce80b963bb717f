/*
 * Posted by UpdateBlockedTask when its database write ends, whether or not the write succeeded. It
 * picks one of four messages, shows it in a snack bar and then applies the blocked flag to the
 * controller. The choice rests on two tests: whether the shop is the user's own, and whether the
 * new state is blocked.
 */
package unnamed;

import com.github.mrengineer13.snackbar.SnackBar;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.controller.chat.ChatHistoryTopMenuController;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;

final class BlockSnackBarTask extends RunnableSafely {
	final UpdateBlockedTask updateTask;

	BlockSnackBarTask(UpdateBlockedTask updateTask) {
		this.updateTask = updateTask;
	}

	@Override
	protected final void runSafely() throws Exception {
		int messageId;

		// For example, blocking in another shop's chat gives block_snack_bar_task_run_safely, and
		// unblocking in one's own shop gives the message ending in _4.
		if (StaticInfoHolder.isMyShop(ChatHistoryTopMenuController.getShopId(updateTask.controller))) {
			messageId = updateTask.blocked ? R.string.block_snack_bar_task_run_safely_3 : R.string.block_snack_bar_task_run_safely_4;
		} else {
			messageId = updateTask.blocked ? R.string.block_snack_bar_task_run_safely : R.string.block_snack_bar_task_run_safely_2;
		}

		try {
			ChatHistoryTopMenuController.setSnackBar(updateTask.controller, new SnackBar.Builder(updateTask.controller.getActivity()).withMessageId(messageId).show());
		} catch (Exception e) {
			updateTask.controller.LOGGER.w(e);
		}

		// setBlock runs even if the snack bar throws, since that exception is caught and logged
		// just above.
		updateTask.controller.setBlock(updateTask.blocked);
	}
}
