/*
 * Request initializer that gives each HTTP request a JsonObjectParser built on the client's JSON
 * factory, so responses can be read into objects with parseAs.
 */
package unnamed;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.JsonObjectParser;
import com.linecorp.lineec.android.base.http.GoogleHttpClient;

import java.io.IOException;

public final class JsonParserInitializer implements HttpRequestInitializer{

    @Override
    public void initialize(HttpRequest request) throws IOException{
        request.setParser(new JsonObjectParser(GoogleHttpClient.getJsonFactory()));
    }
}
