/*
 * Search view callbacks for the send-location screen. Expanding the search shows the navigation
 * icon as the action bar logo, and collapsing turns logo display off again. A submitted query
 * reads the map camera, derives a search radius from screen width and zoom, and queues a
 * LocationSearchTask on the network executor.
 */
package unnamed;

import com.linecorp.lineec.android.view.LecSearchView;
import com.google.android.gms.maps.model.LatLng;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendLocationActivity;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.view.LecSearchView.OnSearchViewEventListener;

public final class LocationSearchViewListener implements LecSearchView.OnSearchViewEventListener {

    final ChatSendLocationActivity activity;

    public LocationSearchViewListener(final ChatSendLocationActivity activity) {

        this.activity = activity;
    }

    @Override
    public final boolean onSearchViewExpanded() {
        ActionBarHelper.getActionBar(this.activity).setDisplayUseLogoEnabled(true);
        ActionBarHelper.getActionBar(this.activity).setIcon(
                R.drawable.chat_btn_navi_access_normal);
        // Each callback returns false and leaves the handling of that value to LecSearchView.
        return false;
    }

    @Override
    public final boolean onSearchViewCollapsed() {
        ActionBarHelper.getActionBar(this.activity).setDisplayUseLogoEnabled(false);
        return false;
    }

    @Override
    public final boolean onSearchQuery(final CharSequence query) {
        // The camera target and zoom are read on the calling thread before the task is queued, so
        // the task searches where the map stood at submit time.
        final LatLng target = ChatSendLocationActivity.getMap2(this.activity).getCameraPosition().target;
        // Example: on a 1080-pixel-wide screen the width term is about 145. At zoom 17 the power
        // term is 1, giving a radius of about 145; at zoom 16 it is about 290 and at zoom 18 about
        // 72.5. The radius doubles for each step zoomed out.
        final double width = 0.13425925F
                * this.activity.getResources().getDisplayMetrics().widthPixels;
        final double radius = width * Math.pow(
                2d,
                17.0F - ChatSendLocationActivity.getMap2(this.activity).getCameraPosition().zoom
        );

        ExecutorPool.NETWORK.execute(
                new LocationSearchTask(this, query, target, radius));

        return false;
    }
}
