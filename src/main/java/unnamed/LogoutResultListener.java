/*
 * Result callback for a logout command: it ignores success and only prints the stack trace of a
 * non-null failure.
 */
package unnamed;

import com.linecorp.lineec.android.base.app.LogoutCommand;
import com.linecorp.lineec.android.definition.listener.CommonResultListener;

public final class LogoutResultListener implements CommonResultListener{

    final LogoutCommand command;

    public LogoutResultListener(LogoutCommand command) {
        this.command = command;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailed(Throwable t) {
        if(t != null) {
            t.printStackTrace();
        }
    }
}
