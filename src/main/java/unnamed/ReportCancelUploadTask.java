package unnamed;

import com.linecorp.lineec.android.app.activity.report.ReportActivity;

/**
 * Run off the main thread: cancels the report's uploads, waiting for the answer, then closes the
 * report screen on the UI thread.
 */
public final class ReportCancelUploadTask implements Runnable {
    final ReportActivity reportActivity;

    public ReportCancelUploadTask(ReportActivity activity) {
        this.reportActivity = activity;
    }

    @Override
    public final void run() {
        ReportActivity.getUploadController(this.reportActivity).cancelUpload();
        this.reportActivity.runOnUiThread(new ReportFinishTask(this.reportActivity));
    }
}
