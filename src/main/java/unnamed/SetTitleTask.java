/*
 * UI-thread step posted by ChatHistoryLoader that sets the action bar title to the activity's
 * chatName, read at the time it runs.
 */
package unnamed;

import com.linecorp.lineec.android.helper.ActionBarHelper;

final class SetTitleTask implements Runnable {
    final ChatHistoryLoader outer;

    SetTitleTask(ChatHistoryLoader outer)
    {
        this.outer = outer;
    }

    @Override
    public final void run()
    {
        ActionBarHelper.setTitle(outer.activity, outer.activity.chatName);
    }
}
