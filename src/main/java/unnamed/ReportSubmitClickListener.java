/*
 * On a click, calls ReportActivity.openGallery for the held activity. The clicked view itself is
 * not used.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.report.ReportActivity;

public final class ReportSubmitClickListener implements View.OnClickListener {
    final ReportActivity reportActivity;

    public ReportSubmitClickListener(ReportActivity activity) {
        this.reportActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ReportActivity.openGallery(this.reportActivity);
    }
}
