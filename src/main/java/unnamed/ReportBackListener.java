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
        ReportActivity.getUploadController(this.reportActivity).cancelUpload();
        this.reportActivity.finish();
    }
}
