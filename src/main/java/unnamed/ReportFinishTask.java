package unnamed;

import com.linecorp.lineec.android.app.activity.report.ReportActivity;

/**
 * Closes the report screen. Posted to the UI thread once the upload cancel is done.
 */
public final class ReportFinishTask implements Runnable {
    final ReportActivity reportActivity;

    public ReportFinishTask(ReportActivity activity) {
        this.reportActivity = activity;
    }

    @Override
    public final void run() {
        this.reportActivity.finish();
    }
}
