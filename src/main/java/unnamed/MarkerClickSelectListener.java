/*
 * Makes a clicked marker the selection. The camera moves to it, the map is redrawn with the place
 * markers, a new selected marker replaces the clicked one at its position, and a nearby places
 * search starts from there.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendLocationActivity;

public final class MarkerClickSelectListener implements GoogleMap.OnMarkerClickListener {

    final ChatSendLocationActivity activity;

    public MarkerClickSelectListener(final ChatSendLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        ChatSendLocationActivity.moveCameraTo(activity, marker.getPosition());
        // Clearing removes the clicked marker too, which is why a fresh marker is added at its
        // position.
        ChatSendLocationActivity.getMap(activity).clear();
        ChatSendLocationActivity.addPlaceMarkers(activity);
        ChatSendLocationActivity.setSelectedMarker(activity,
            ChatSendLocationActivity.getMap(activity).addMarker(ChatSendLocationActivity.createMarkerOptions(marker.getPosition())));
        ChatSendLocationActivity.getSelectedMarker(activity).showInfoWindow();
        ChatSendLocationActivity.searchPlacesNear(activity, ChatSendLocationActivity.getSelectedMarker(activity).getPosition(),
            ChatSendLocationActivity.getSelectedMarker(activity));
        // Returning true marks the click as handled, so the map's default marker click behavior
        // does not run.
        return true;
    }

}
