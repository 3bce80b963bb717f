/*
 * Wraps a stored position so that running it performs the same steps as a long press on the map at
 * that point.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendLocationActivity;

/**
 * Passes the position to the activity's map long-click listener.
 */
public final class MapLongClickRunnable implements Runnable {

    final ChatSendLocationActivity activity;
    final LatLng position;

    public MapLongClickRunnable(final ChatSendLocationActivity activity, final LatLng position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // The listener is fetched when run, so whichever listener the activity holds at that
        // moment receives the call.
        ChatSendLocationActivity.getMapLongClickListener(activity).onMapLongClick(position);
    }

}
