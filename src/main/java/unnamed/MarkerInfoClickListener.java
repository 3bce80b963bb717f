/*
 * Tapping a marker's info window ends the send-location screen with RESULT_OK. The result carries
 * a LocationModel under the extra "model", holding the marker's snippet as address plus its
 * latitude and longitude.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendLocationActivity;
import com.linecorp.lineec.android.data.model.chat.extra.LocationModel;

public final class MarkerInfoClickListener implements GoogleMap.OnInfoWindowClickListener {

    final ChatSendLocationActivity activity;

    public MarkerInfoClickListener(final ChatSendLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        final LatLng pos = marker.getPosition();
        final LocationModel location = new LocationModel();
        // The address is whatever the snippet holds at tap time, which ReverseGeocodeTask fills in
        // once geocoding finishes.
        location.address = marker.getSnippet();
        location.latitude = pos.latitude;
        location.longitude = pos.longitude;

        final Intent intent = new Intent();
        intent.putExtra("model", location);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
