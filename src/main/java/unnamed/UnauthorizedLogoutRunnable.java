/*
 * Logs out the whole application, with the flag set to true, when run; it is posted from the
 * profile listener's 401 path.
 */
package unnamed;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.base.app.LogoutCommand;

final class UnauthorizedLogoutRunnable implements Runnable {
    final UnauthorizedProfileListener listener;
    
    UnauthorizedLogoutRunnable(UnauthorizedProfileListener profileListener) {
        super();
        this.listener = profileListener;
    }

    public final void run() {
        LogoutCommand.logout(ApplicationKeeper.getApplication(), true);
    }
}
