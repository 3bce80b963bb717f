package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.report.ReportActivity;

/**
 * Yes on the "leave without saving?" dialog shown on back: cancels the uploads and closes the
 * report screen.
 */
public final class ReportBackListener implements DialogInterface.OnClickListener {
    final ReportActivity reportActivity;

    public ReportBackListener(ReportActivity activity) {
        this.reportActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The cancel waits for the upload service's answer, which comes on the main thread, so it
        // waits on a thread of its own and the screen closes once the cancel is done.
        new Thread(new ReportCancelUploadTask(this.reportActivity)).start();
    }
}
