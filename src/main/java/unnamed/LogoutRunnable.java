/*
 * Builds a new LogoutCommand for the stored context and runs it directly on the current thread,
 * inside RunnableSafely, whose runSafely hook lets the body throw checked exceptions.
 */
package unnamed;

import android.content.Context;

import com.linecorp.lineec.android.base.app.LogoutCommand;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;

public final class LogoutRunnable extends RunnableSafely {

    final Context context;

    public LogoutRunnable(Context context) {
        this.context = context;
    }

    @Override
    protected void runSafely() throws Exception {
        new LogoutCommand(context, (byte) 0).run();
    }
}
