/*
 * Handles the Google Play services location client connection for the send-location screen. Once
 * connected, it reads the last known location and passes it to the activity, or shows a toast when
 * none is known. When the activity has location updates turned off, the client is disconnected
 * after that single location is delivered.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.location.LocationServices;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendLocationActivity;
import com.linecorp.lineec.android.base.widget.ToastEx;

public final class LocationConnectionCallbacks implements ConnectionCallbacks {

    final ChatSendLocationActivity activity;

    private LocationConnectionCallbacks(final ChatSendLocationActivity activity) {
        this.activity = activity;
    }

    // The extra argument is unused.
    public LocationConnectionCallbacks(final ChatSendLocationActivity activity, final byte ignored) {
        // The public constructor differs from the private one only by the byte and delegates to
        // it.
        this(activity);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        final Location location = LocationServices.FusedLocationApi.getLastLocation(ChatSendLocationActivity.getApiClient(activity));
        if (location == null) {
            ToastEx.show(R.string.location_connection_callbacks_on_connected, Toast.LENGTH_LONG);
        } else {
            ChatSendLocationActivity.onLocationReceived(activity, location);
            if (!ChatSendLocationActivity.isLocationUpdatesEnabled(activity)) {
                ChatSendLocationActivity.getApiClient(activity).disconnect();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // A suspended connection only shows a plain text toast; nothing is retried here.
        ToastEx.show("onConnectionSuspended");
    }

}
