/*
 * Routes chat broadcasts to the open chat activity. A refresh action reloads messages and
 * requeries the content area, a progress action updates the matching send holder, and a send-error
 * action shows a confirm dialog. The activity's isBlocked flag is set when that dialog opens and
 * cleared by ChatErrorDialogListener, so further send errors are dropped while the dialog is up.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.linecorp.lineec.android.adapter.chat.ChatHistorySendHolder;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.data.model.common.ServerError;
import com.linecorp.lineec.android.util.UIUtils;

/**
 * 聊天页面的广播处理
 */
public final class ChatBroadcastReceiver extends BroadcastReceiver {
    final ChatHistoryActivity activity;

    /**
     *
     * @param activity 上下文
     */
    public ChatBroadcastReceiver(ChatHistoryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive after the activity has started finishing are ignored, so no view
        // work is done on a closing screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        ChatHistoryActivity.getLogger(activity).d("BroadcastReceiver.onReceive(): {0}", intent.getAction());

        if (intent.getAction().equals("com.linecorp.lineec.android.chatRefresh")) {
            ChatHistoryActivity.reloadMessages(activity);
            // The extra defaults to false, so a refresh without it requeries without forcing a
            // scroll to the bottom.
            boolean forceToScrollBottom = intent.getBooleanExtra("forceToScrollBottom", false);
            ChatHistoryActivity.getContentsAreaController(activity).requery(forceToScrollBottom);
        } else if (intent.getAction().equals("com.linecorp.lineec.android.chatUpdateProgressbar")) {
            final long id = intent.getLongExtra("id", 0);
            ChatHistorySendHolder holder = ChatHistoryActivity.getSendHolders(activity).get(id);
            // A missing id reads as 0. When no send holder is registered for the id, only a
            // warning is logged, and a missing progress extra reads as 0.
            if (holder == null) {
                ChatHistoryActivity.getLogger(activity).w("ACTION_CHAT_UPDATE_PROGRESSBAR: not matched with pk({0})", id);
            } else {
                holder.updateProgress(intent.getFloatExtra("progress", 0f));             
            }
        } else if (intent.getAction().equals("com.linecorp.lineec.android.chatSendError")) {
            // The flag allows only one error dialog at a time. It is reset only by the dialog's
            // click listener.
            if (!activity.isBlocked) {
                activity.isBlocked = true;
                ServerError err = intent.getParcelableExtra("error");
                UIUtils.showConfirmAlertDialog(activity, err.errorMessage, new ChatErrorDialogListener(this), true);
            }
        }
    }
}
