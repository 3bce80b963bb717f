/*
 * Makes the OBS object-info call through ShopHttpUrlConnectionFactory and checks the reply against
 * the shared ReplacementServers store. objectInfo opens a POST to the TALK object-info URL, writes
 * the oid as a form field and returns the reply as text after checking for status 200. The test
 * first asks about talk-oid-1 and expects notexist. It then stores three bytes under t/talk-oid-1
 * and expects exist with an offset of 3. Because the store is shared, the first check assumes no
 * earlier test stored that key.
 */
package com.linecorp.lineec.android.obs.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.obs.SidType;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.ReplacementServers;

/**
 * The OBS object-info call as the uploader makes it: HTTPS through the app's connection factory,
 * trusting only the bundled cacerts store, to the replacement OBS server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObsReplacementServerTest {

    private static String objectInfo(String oid) throws Exception {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-Line-ChannelToken", "buyer-token");
        HttpURLConnection c = ShopHttpUrlConnectionFactory.openPostConnection(
                OBSUrlBuilder.buildObjectInfoUrl(SidType.TALK), headers);
        OutputStream out = c.getOutputStream();
        // The body is a single oid field. US-ASCII covers the oid characters used here.
        out.write(("oid=" + oid).getBytes(StandardCharsets.US_ASCII));
        out.close();
        // The status is checked before the body is read. HttpURLConnection.getInputStream throws
        // on error codes, so this gives a plainer failure.
        assertEquals(200, c.getResponseCode());
        InputStream in = c.getInputStream();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        in.close();
        return body;
    }

    @Test
    public void objectInfoReportsWhetherTheOidIsStored() throws Exception {
        ReplacementServers servers = ReplacementServers.shared();
        // The shared servers are obtained first, and ApplicationKeeper gets the Robolectric
        // application before the first connection is opened.
        ApplicationKeeper.attach(RuntimeEnvironment.getApplication());

        // The first objectInfo call only builds the failure message. Both calls make a full POST,
        // and neither stores anything.
        assertTrue(objectInfo("talk-oid-1"), objectInfo("talk-oid-1").contains("\"status\":\"notexist\""));
        servers.store.putObject("t/talk-oid-1", new byte[] {1, 2, 3});
        String stored = objectInfo("talk-oid-1");
        // The offset of 3 equals the number of bytes just stored.
        assertTrue(stored, stored.contains("\"status\":\"exist\"") && stored.contains("\"offset\":3"));
    }
}
