/*
 * Main-thread Handler that coordinates two pieces of upload state held on the activity,
 * profileUploadModel and obsResponseInfo. Message 2 clears the old answer and starts an upload
 * thread that fills it in. Message 1 polls every 300 ms until that answer arrives or the upload
 * fails, and only then sends the user info.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.linecorp.lineec.android.app.activity.account.BaseProfileUploadActivity;
import com.linecorp.lineec.android.obs.net.OBSUploadModel;

/**
 * Profile screens' work queue: 1 sends the user info (once a pending image upload has its
 * answer), 2 uploads the chosen image in the background, 3 deletes an abandoned upload (oid).
 */
public final class ProfileUploadHandler extends Handler {
    final BaseProfileUploadActivity activity;

    public ProfileUploadHandler(BaseProfileUploadActivity activity) {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread
        // creates the handler.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A null model means no image was picked.
        OBSUploadModel model = this.activity.profileUploadModel;
        switch (msg.what) {
            case 1:
                // With no model there is no image to wait for, and a non-null answer means the
                // upload has finished; in either case the user info is sent at once.
                if (model != null && this.activity.obsResponseInfo == null) {
                    if (model.isUploadFail()) {
                        new TemporaryErrorDialogTask(this.activity).run();
                        this.activity.dismissProgress();
                    } else {
                        // Polls again in 300 ms with no retry limit, so it stops only on an answer
                        // or on a failure.
                        sendEmptyMessageDelayed(1, 300);
                    }
                    return;
                }
                this.activity.requestSendUserInfo(this.activity.makeRequestModel());
                break;
            case 2:
                if (model != null) {
                    // Cleared before the thread starts, so message 1 waits for this upload's
                    // answer instead of reusing an earlier one.
                    this.activity.obsResponseInfo = null;
                    new Thread(new ProfileImageUploadTask(this.activity, model)).start();
                }
                break;
            case 3:
                // Message 3 carries the "oid" string in its Bundle; without it, nothing is
                // deleted.
                String oid = msg.getData().getString("oid");
                if (oid != null) {
                    new Thread(new UploadedImageDeleteTask(this.activity.obsFactory, oid)).start();
                }
                break;
            default:
                break;
        }
    }
}
