package unnamed;

import com.linecorp.lineec.android.LecApplication;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.helper.BadgeHelper;

/**
 * Foreground job: the chat rooms may have changed while the app was away, so the talk counts are
 * read from the chat DB again and the badge is refreshed.
 */
public final class ForegroundStateTask extends RunnableSafely {
    final LecApplication application;

    public ForegroundStateTask(LecApplication application) {
        this.application = application;
    }

    @Override
    public final void runSafely() throws Exception {
        LecApplication.getLogger().d("ApplicationForegroundEventMonitor.jobOnForeground: BadgeHelper.queryChatDBThenUpdateBadge()");
        BadgeHelper.queryChatDBThenUpdateBadge();
    }
}
