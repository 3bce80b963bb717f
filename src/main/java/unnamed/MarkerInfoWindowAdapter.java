/*
 * Supplies the map's marker info window from one view kept by the activity, with the marker's
 * snippet written into its address text.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendLocationActivity;

public final class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    final ChatSendLocationActivity activity;

    public MarkerInfoWindowAdapter(final ChatSendLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        TextView addr = (TextView) ChatSendLocationActivity.getInfoWindowView(activity).findViewById(
            R.id.chat_detail_info_address);
        addr.setText(marker.getSnippet());
        // The same view object serves every marker, so its text is rewritten on each call.
        return ChatSendLocationActivity.getInfoWindowView(activity);
    }

    @Override
    public View getInfoContents(Marker marker) {
        // While getInfoWindow returns a view, the map uses it as the whole window and does not ask
        // for contents.
        return null;
    }

}
