/*
 * Result callback for a Facebook share dialog that only writes a log line: the error text on
 * failure and a success message on completion. Neither path changes any state on the fragment.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.widget.FacebookDialog.Callback;
import com.facebook.widget.FacebookDialog.PendingCall;
import com.linecorp.lineec.android.app.fragment.BaseShareFragment;
import com.linecorp.lineec.android.util.LecLog;

public final class FacebookShareCallback implements Callback {
    final BaseShareFragment fragment;

    public FacebookShareCallback(BaseShareFragment fragment) {
        this.fragment = fragment;
    }

    public final void onError(PendingCall pendingCall, Exception error, Bundle data) {
        // error must be non-null here, because toString is called on it.
        LecLog.e("Error : {0}", error.toString());
    }

    public final void onComplete(PendingCall pendingCall, Bundle data) {
        LecLog.d("Success!");
    }
}
