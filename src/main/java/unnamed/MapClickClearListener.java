/*
 * A plain tap on the map removes every marker from the map and drops the activity's stored place
 * search results.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendLocationActivity;
import com.linecorp.lineec.android.data.model.chat.PlacesModel;

public final class MapClickClearListener implements GoogleMap.OnMapClickListener {

    final ChatSendLocationActivity activity;

    public MapClickClearListener(final ChatSendLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng point) {
        ChatSendLocationActivity.getMap(activity).clear();
        // The cast fixes the null argument's type as PlacesModel[].
        ChatSendLocationActivity.setPlaces(activity, (PlacesModel[]) null);
    }

}
