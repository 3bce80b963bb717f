package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.linecorp.lineec.android.app.activity.report.ReportActivity;

/**
 * Tapping the reason row lists the report reasons; the one picked is recorded by
 * ReportReasonSelectListener.
 */
public final class ReportChoiceHolder implements View.OnClickListener {
    final ReportActivity reportActivity;

    public ReportChoiceHolder(ReportActivity activity) {
        this.reportActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        new AlertDialog.Builder(this.reportActivity)
                .setItems(this.reportActivity.reasonLabels, new ReportReasonSelectListener(this))
                .show();
    }
}
