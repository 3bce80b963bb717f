package unnamed;

import com.linecorp.lineec.android.base.http.GoogleHttpClient;

/**
 * Holds the one GoogleHttpClient; it is made on the first getInstance (class loading makes it
 * thread safe).
 */
public final class GoogleHttpClientHolder {
    private static final GoogleHttpClient INSTANCE = new GoogleHttpClient((byte) 0);

    public static GoogleHttpClient getInstance() {
        return INSTANCE;
    }
}
