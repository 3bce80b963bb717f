/*
 * Runs on the disk executor to apply a fetched status response through
 * ChatStatusFetchListener.processStatuses, reports any exception to the listener's onFail, and
 * counts down the listener's latch once the work ends, whether it succeeded or failed.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.model.chat.FetchStatusesV2ModelResponse;

final class ChatStatusFetchTask extends RunnableSafely {

    final ChatStatusFetchListener listener;
    final FetchStatusesV2ModelResponse response;

    ChatStatusFetchTask(ChatStatusFetchListener listener, FetchStatusesV2ModelResponse response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    protected final void runSafely() throws Exception {
        try {
            ChatStatusFetchListener.processStatuses(response.result);
        } catch (Exception e) {
            listener.onFail(e);
        } finally {
            listener.latch.countDown();
        }
    }
}
