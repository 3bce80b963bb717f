/*
 * Test-screen job that re-runs the chat database helper's onCreate step against the writable
 * database.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.chat.ChatTestActivity;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.database.ChatDatabaseHelper;

public final class ResetChatDbTask extends RunnableSafely {
    final ChatTestActivity activity;

    public ResetChatDbTask(ChatTestActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final void runSafely() throws Exception
    {
        // onCreate is called directly with the already-open writable database, so whatever it
        // creates is applied to that database now.
        ChatDatabaseHelper.getInstance().onCreate(ChatDatabaseHelper.getInstance().getWritableDatabase());
    }
}
