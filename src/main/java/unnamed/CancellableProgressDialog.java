/*
 * Progress dialog whose back key cancels its ProgressDialogAsyncTask, but only while the task's
 * cancelable flag is set; otherwise back presses are ignored.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import jp.quatenex.line.android.common.helper.ProgressDialogAsyncTask;

/**
 * backKey를 통해서 Cancel을 할 수 있도록 만든 dialog
 */
public final class CancellableProgressDialog extends ProgressDialog {

    final ProgressDialogAsyncTask task;

    public CancellableProgressDialog(ProgressDialogAsyncTask _task, Context context) {
        super(context);
        this.task = _task;
    }

    public final void onBackPressed() {
        if (task.cancelable) {
            super.onBackPressed();
            // The task is cancelled with true, then the task's own progressDialog is dismissed.
            task.cancel(true);
            task.progressDialog.dismiss();
        }
    }

}
