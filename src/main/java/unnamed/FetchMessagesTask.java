/*
 * Applies one fetched page on a worker thread by calling processResultWithCheck with the owner's
 * skipDuplicateCheck as checkFirst. When hasMore is false, it fetches statuses and clears
 * ChatManager's in-progress flag. Any exception goes to the owner's onFail.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.model.chat.FetchMessagesModelResponse;
import com.linecorp.lineec.android.framework.chat.ChatManager;

final class FetchMessagesTask extends RunnableSafely {

    final FetchMessagesModelResponse response;
    final FetchMessagesResultProcessor owner;

	FetchMessagesTask(FetchMessagesResultProcessor owner, FetchMessagesModelResponse response) {
        this.owner = owner;
		this.response = response;
	}

	@Override
	protected final void runSafely() throws Exception {
		try {
			FetchMessagesResultProcessor.processResultWithCheck(response.result, this.owner.skipDuplicateCheck);

			if (response.result.hasMore == false) {
				// finished
				ChatManager.getInstance().fetchStatuses();
				ChatManager.fetchMessageProgressing = false;
			}
		} catch (Exception e) {
			this.owner.onFail(e);
		}
	}
}
