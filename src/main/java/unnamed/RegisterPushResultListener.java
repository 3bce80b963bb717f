/*
 * First step of push registration testing. On success it toasts the registration id and schedules
 * RegisterPushRunnable on the UI thread, which sends the id to the server. On failure it only
 * toasts the error text.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.test.MainTestActivity;
import com.linecorp.lineec.android.base.widget.ToastEx;
import com.linecorp.lineec.android.definition.listener.CommonResultListener;

public final class RegisterPushResultListener implements CommonResultListener {
    final MainTestActivity activity;

    public RegisterPushResultListener(MainTestActivity activity) {
        this.activity = activity;
    }

    public final void onSuccess(Object registrationId) {
        ToastEx.show("[Success]\nregistrationId : " + registrationId);
        // RegisterPushRunnable reads this listener's activity field to build the request and to
        // show its progress.
        this.activity.runOnUiThread(new RegisterPushRunnable(this, registrationId));
    }

    public final void onFailed(Throwable throwable) {
        ToastEx.show("[Failed]\n" + throwable.toString());
    }
}
