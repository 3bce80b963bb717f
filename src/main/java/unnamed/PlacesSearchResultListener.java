/*
 * Handles the nearby places search response. The map is cleared, the results are stored on the
 * activity and drawn as place markers, and if addPlaceMarkers returns a marker, it is reselected
 * through the activity's marker click listener.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.maps.model.Marker;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendLocationActivity;
import com.linecorp.lineec.android.data.model.chat.PlacesModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

final class PlacesSearchResultListener extends SimpleOnApiResultListener {

    final LocationSearchViewListener owner;

    PlacesSearchResultListener(final LocationSearchViewListener owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        PlacesModelResponse response = (PlacesModelResponse) result;
        ChatSendLocationActivity.getMap(owner.activity).clear();
        ChatSendLocationActivity.setPlaces(owner.activity, response.results);
        final Marker selectedMarker = ChatSendLocationActivity.addPlaceMarkers(owner.activity);
        if (selectedMarker != null) {
            // Going through the click listener re-centers the camera, redraws the markers and
            // starts another nearby search from that marker.
            ChatSendLocationActivity.getMarkerClickListener(owner.activity).onMarkerClick(selectedMarker);
        }
    }

}
