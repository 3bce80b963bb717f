/*
 * Starts NewRegisterActivity for a result from the check-user listener's activity with 8043 as the
 * request code. It differs from RegisterActivityLauncher only in passing true to createIntent. Any
 * exception from building the intent or launching is dropped.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.account.NewRegisterActivity;
import com.linecorp.lineec.android.definition.listener.CheckUserApiResultListener;

public final class RegisterActivityWithFlagLauncher implements Runnable {
    final CheckUserApiResultListener listener;

    public RegisterActivityWithFlagLauncher(CheckUserApiResultListener checkUserApiResultListener) {
        this.listener = checkUserApiResultListener;
    }

    @Override
    public final void run() {
        try {
            this.listener.activity.startActivityForResult(NewRegisterActivity.createIntent(this.listener.activity, true), 8043);
        } catch (Exception e) {
        }
    }
}
