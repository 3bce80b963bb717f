/*
 * Sends the registration id received by RegisterPushResultListener to the REGISTER_PUSH API; the
 * runnable is run on the UI thread through runOnUiThread.
 */
package unnamed;

import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.DataProvider.ProgressParam;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;

final class RegisterPushRunnable implements Runnable {
    final RegisterPushResultListener listener;
    final Object registrationId;

    RegisterPushRunnable(RegisterPushResultListener listener, Object registrationId) {
        this.listener = listener;
        this.registrationId = registrationId;
    }

    public final void run() {
        ApiAccess apiAccess = new ApiAccess();
        // The id is passed through String.valueOf, so a null id becomes the text "null". The query
        // shows a progress display on the same activity, and RegisterPushResultHandler receives
        // the result.
        DataProvider.query(apiAccess, new ApiParam$Builder(ApiParam$Raw.REGISTER_PUSH).setActivity(this.listener.activity).setEncodeQuery(String.valueOf(this.registrationId)).create(), new RegisterPushResultHandler(this), new ProgressParam(this.listener.activity, "registerPush in progress...", true));
    }
}
