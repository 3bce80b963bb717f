/*
 * Runnable that calls the chat history activity's disableButtons when run, so the call can be
 * posted as a task.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;

public final class DisableButtonsTask implements Runnable
{
    final ChatHistoryActivity activity;

    public DisableButtonsTask(ChatHistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        this.activity.disableButtons();
    }
}
