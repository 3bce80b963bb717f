package unnamed;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.report.ReportActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.base.widget.ToastEx;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

/**
 * Result of the REPORT call: on success the report screen says so and closes; on any failure the
 * base class shows the error and the screen stays, with processing cleared so it can be sent
 * again.
 */
public final class ReportSubmitResultListener extends SimpleOnApiResultListener<Object> {
    final ReportActivity reportActivity;

    public ReportSubmitResultListener(ReportActivity activity, LoadingVisualizer visualizer) {
        super(activity, visualizer);
        this.reportActivity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        this.reportActivity.processing = false;
        ToastEx.show(R.string.lec_report_sent);
        this.reportActivity.setResult(android.app.Activity.RESULT_OK);
        this.reportActivity.finish();
    }

    @Override
    public void onFail(Exception e) {
        this.reportActivity.processing = false;
        super.onFail(e);
    }
}
