/*
 * UI-thread step posted by ChatHistoryLoader that applies the blocked flag it captured to the
 * activity's top menu controller.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;

final class SetBlockTask implements Runnable {
    final ChatHistoryLoader outer;
    final boolean isBlocked;

    SetBlockTask(ChatHistoryLoader outer, boolean isBlocked)
    {
        this.outer = outer;
        this.isBlocked = isBlocked;
    }

    @Override
    public final void run()
    {
        ChatHistoryActivity.getTopMenuController(this.outer.activity).setBlock(this.isBlocked);
    }
}
