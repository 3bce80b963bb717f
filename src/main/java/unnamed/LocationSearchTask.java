/*
 * Background task that runs a places search around a map point. LocationSearchViewListener works
 * out the query, map centre and radius and queues this task on the network executor. runSafely
 * turns these values into an HTTPS PLACES request through ExternalApiParam$Builder and
 * DataProvider, and PlacesSearchResultListener receives the response along with the owner and its
 * activity.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ExternalApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ExternalApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ExternalApiParam$Raw;

import java.util.Locale;

final class LocationSearchTask extends RunnableSafely {

    final LocationSearchViewListener owner;

    /**
     * Kept as a CharSequence and turned into a String only when the request is built.
     */
    final CharSequence query;

    /**
     * Map camera target at the moment of the search; its latitude and longitude are written with
     * String.valueOf, so full double precision goes into the query.
     */
    final LatLng target;

    /**
     * Computed from the screen width and the zoom level in
     * LocationSearchViewListener.onSearchQuery and sent as a double string.
     */
    final double radius;

    LocationSearchTask(
            final LocationSearchViewListener owner,
            final CharSequence query,
            final LatLng target,
            final double radius) {

        this.owner = owner;
        this.query = query;
        this.target = target;
        this.radius = radius;
    }

    @Override
    protected final void runSafely() throws Exception {
        // The argument order is latitude, longitude, radius, query, key, then language.
        // getLanguage gives a language code such as "en", not a language name in the default
        // locale such as "English".
        DataProvider.query(
                new ExternalApiAccess(),
                new ExternalApiParam$Builder(ExternalApiParam$Raw.PLACES)
                        .setSSL(true)
                        .setEncodeQuery(
                                String.valueOf(this.target.latitude),
                                String.valueOf(this.target.longitude),
                                String.valueOf(this.radius),
                                this.query.toString(),
                                "YOUR_PLACES_API_KEY",
                                // 端末の現在の言語設定で取る
                                Locale.getDefault().getLanguage()).create(),
                new PlacesSearchResultListener(this.owner, this.owner.activity));
    }
}
