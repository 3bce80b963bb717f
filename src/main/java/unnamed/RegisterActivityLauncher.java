/*
 * Starts NewRegisterActivity for a result from the check-user listener's activity, passing false
 * to createIntent and 8043 as the request code. The activity gets that code back in
 * onActivityResult. Any exception from building the intent or launching is dropped.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.account.NewRegisterActivity;
import com.linecorp.lineec.android.definition.listener.CheckUserApiResultListener;

public final class RegisterActivityLauncher implements Runnable {
    final CheckUserApiResultListener listener;

    public RegisterActivityLauncher(CheckUserApiResultListener checkUserApiResultListener) {
        this.listener = checkUserApiResultListener;
    }

    @Override
    public final void run() {
        try {
            this.listener.activity.startActivityForResult(NewRegisterActivity.createIntent(this.listener.activity, false), 8043);
        } catch (Exception e) {
        }
    }
}
