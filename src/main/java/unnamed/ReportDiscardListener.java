package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.report.ReportActivity;

/**
 * Yes on the "send this report?" dialog of the done item: marks the submission as in progress and
 * checks and sends the report.
 */
public final class ReportDiscardListener implements DialogInterface.OnClickListener {
    final ReportActivity reportActivity;

    public ReportDiscardListener(ReportActivity activity) {
        this.reportActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.reportActivity.processing = true;
        this.reportActivity.showProgress();
        ReportActivity.validateAndRegister(this.reportActivity);
    }
}
