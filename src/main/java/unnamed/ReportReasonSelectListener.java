/*
 * Handles a pick in the report reason dialog by storing the chosen index on the activity reached
 * through ReportChoiceHolder and showing the matching label.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.report.ReportActivity;

final class ReportReasonSelectListener implements DialogInterface.OnClickListener {
    final ReportChoiceHolder owner;

    ReportReasonSelectListener(ReportChoiceHolder holder) {
        this.owner = holder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        ReportActivity.setSelectedReason(this.owner.reportActivity, which);
        // which must be a valid index into reasonLabels. For example, picking the third item
        // stores 2 and shows reasonLabels[2].
        ReportActivity.getReasonText(this.owner.reportActivity).setText(this.owner.reportActivity.reasonLabels[which]);
    }
}
