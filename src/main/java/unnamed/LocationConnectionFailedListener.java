/*
 * Reports a failed location client connection for the send-location screen by showing a plain text
 * toast; the ConnectionResult is not inspected.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendLocationActivity;
import com.linecorp.lineec.android.base.widget.ToastEx;

public final class LocationConnectionFailedListener implements OnConnectionFailedListener {

    final ChatSendLocationActivity activity;

    private LocationConnectionFailedListener(final ChatSendLocationActivity activity) {
        this.activity = activity;
    }

    // The extra argument is unused.
    public LocationConnectionFailedListener(final ChatSendLocationActivity activity, final byte ignored) {
        // The public constructor differs from the private one only by the byte and delegates to
        // it.
        this(activity);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        ToastEx.show("onConnectionFailed");
    }

}
