/*
 * On a long press, the map is cleared and a new selected marker is placed at the pressed point.
 * Its info window is shown, the camera moves there, and a nearby places search starts with that
 * marker.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendLocationActivity;

public final class MapLongClickAddMarkerListener implements GoogleMap.OnMapLongClickListener {

    final ChatSendLocationActivity activity;

    public MapLongClickAddMarkerListener(final ChatSendLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLongClick(LatLng point) {
        // Clearing first removes the previous selection and any place markers, so only the new
        // marker remains until search results redraw the places.
        ChatSendLocationActivity.getMap(activity).clear();
        ChatSendLocationActivity.setSelectedMarker(activity,
            ChatSendLocationActivity.getMap(activity).addMarker(ChatSendLocationActivity.createMarkerOptions(point)));
        ChatSendLocationActivity.getSelectedMarker(activity).showInfoWindow();
        ChatSendLocationActivity.moveCameraTo(activity, ChatSendLocationActivity.getSelectedMarker(activity).getPosition());
        ChatSendLocationActivity.searchPlacesNear(activity, ChatSendLocationActivity.getSelectedMarker(activity).getPosition(),
            ChatSendLocationActivity.getSelectedMarker(activity));
    }

}
