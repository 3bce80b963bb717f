/*
 * Runs the platform Geocoder for one position, joins the first address's lines with spaces and
 * hands the text to MarkerSnippetUpdater. Without a geocoder on the device, the activity finishes
 * with RESULT_CANCELED instead.
 */
package unnamed;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendLocationActivity;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.util.LecLog;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Reverse geo-codes the given position (latitude / longitude -> String) and shows the address
 * as the marker's snippet on the UI thread.
 */
public final class ReverseGeocodeTask extends RunnableSafely {

    final ChatSendLocationActivity activity;
    final LatLng position;
    final Marker marker;

    public ReverseGeocodeTask(final ChatSendLocationActivity activity, final LatLng position, final Marker marker) {
        super();
        this.activity = activity;
        this.position = position;
        this.marker = marker;
    }

    @Override
    protected void runSafely() throws Exception {
        if (!Geocoder.isPresent()) {
            LecLog.w("sendLocation(): failed to Geocoder.isPresent()");
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        } else {
            // reverse geo-coding.
            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
            List<Address> addressList;
            try {
                // Only one result is requested, so index 0 is the sole candidate.
                addressList = geocoder.getFromLocation(position.latitude, position.longitude, 1);
            } catch (IOException e) {
                LecLog.w("sendLocation(): failed to Geocoder.getFromLocation()");
                // A failed lookup, such as one without network, leaves the marker's snippet
                // unchanged.
                return;
            }
            // An empty list means no address was found for the point, which also leaves the
            // snippet as it was.
            if (addressList.size() > 0 && addressList.get(0) != null) {
                StringBuffer sb = new StringBuffer();
                final int maxAddrIndex = addressList.get(0).getMaxAddressLineIndex();
                for (int i = 0; i < maxAddrIndex + 1; ++i) {
                    // A space goes only between lines, never before the first.
                    if (sb.length() != 0) {
                        sb.append(" ");
                    }
                    sb.append(addressList.get(0).getAddressLine(i));
                }

                // The marker is changed only on the UI thread, so the update is posted there from
                // this background run.
                activity.runOnUiThread(new MarkerSnippetUpdater(this, sb));
            }
        }
    }
}
