package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.account.BaseProfileUploadActivity;

/**
 * "Quit without saving": drops the pending upload and temp files, then closes the screen.
 */
public final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final BaseProfileUploadActivity activity;

    public ExitConfirmListener(BaseProfileUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseProfileUploadActivity.cancelUpload(this.activity, this.activity.profileUploadModel);
        this.activity.deleteTempFile();
        this.activity.finish();
    }
}
