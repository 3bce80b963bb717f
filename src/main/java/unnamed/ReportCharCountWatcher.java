/*
 * Keeps a character counter on the report screen in step with the edited text by writing the
 * current length into the activity's limit text view on each change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.linecorp.lineec.android.app.activity.report.ReportActivity;

public final class ReportCharCountWatcher implements TextWatcher {
    final ReportActivity reportActivity;

    public ReportCharCountWatcher(ReportActivity activity) {
        this.reportActivity = activity;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        // The count is the whole text's length, so 12 typed characters show "12", and a deletion
        // lowers it the same way.
        ReportActivity.getLimitText(this.reportActivity).setText(String.valueOf(s.length()));
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
    }
}
