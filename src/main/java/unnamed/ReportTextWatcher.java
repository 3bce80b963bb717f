package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.linecorp.lineec.android.app.activity.report.ReportActivity;

/**
 * Rebuilds the options menu when the description changes, so the done item follows the input.
 */
public final class ReportTextWatcher implements TextWatcher {
    final ReportActivity reportActivity;

    public ReportTextWatcher(ReportActivity activity) {
        this.reportActivity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        this.reportActivity.supportInvalidateOptionsMenu();
    }
}
