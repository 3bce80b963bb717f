/*
 * Reports upload progress for one chat message: each updateProgress call broadcasts the fraction
 * read/total with this message's local id, then pauses briefly.
 */
package unnamed;

import android.content.Intent;

import com.linecorp.lineec.android.framework.chat.service.ChatSendApiService;
import com.linecorp.lineec.android.framework.push.LecBroadcastManager;
import com.linecorp.lineec.android.obs.net.OBSHelper;

public final class ChatProgressBroadcaster implements OBSHelper.ProgressUpdatable {

    final ChatSendApiService chatSendService;

    private long localId;

    public ChatProgressBroadcaster(ChatSendApiService service, long localId) {
        this.chatSendService = service;
        this.localId = localId;
    }

    @Override
    public final void updateProgress(long read, long total) {
        // The float division turns 512 of 2048 into 0.25; a total of 0 yields Infinity or NaN
        // rather than an exception.
        LecBroadcastManager.sendBroadcast(new Intent("com.linecorp.lineec.android.chatUpdateProgressbar")
                .putExtra("progress", read * 1.0f / total)
                .putExtra("id", localId)
        );
        try {
            // Each broadcast is followed by a 3 ms pause; on interruption the thread's interrupt
            // flag is set again so callers still see it.
            Thread.sleep(3);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }
}
