/*
 * I/O exception handler for the Google HTTP client that returns true for every IOException; in
 * that library, true asks the request to retry, within the request's own retry count.
 */
package unnamed;

import com.google.api.client.http.HttpIOExceptionHandler;
import com.google.api.client.http.HttpRequest;
import com.linecorp.lineec.android.base.http.GoogleHttpClient;

import java.io.IOException;

public final class AlwaysRetryHandler implements HttpIOExceptionHandler {

    final GoogleHttpClient client;

    public AlwaysRetryHandler(GoogleHttpClient client) {
        this.client = client;
    }

    @Override
    public boolean handleIOException(HttpRequest request, boolean supportsRetry) throws IOException {
        return true;
    }
}
