/*
 * Finishes the chat activity when any button of the attached dialog is clicked, because onClick
 * ignores both the dialog and which button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;

/**
 * 点击对话框按钮时关闭聊天页面。
 */
public final class ChatFinishClickListener implements DialogInterface.OnClickListener {
    final ChatHistoryActivity activity;
    
    /**
     *
     * @param activity 上下文
     */
    public ChatFinishClickListener(ChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
