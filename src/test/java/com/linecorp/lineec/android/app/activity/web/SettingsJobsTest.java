package com.linecorp.lineec.android.app.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.activity.schemeservice.LecSchemeServiceActivity;
import com.linecorp.lineec.android.app.activity.settings.OpenSourceFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J83 licences, J93 / J94 rich and Lucky Price web views, J95 lineshop:// links. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Test
    public void richWebLoadsItsPageWithTheApiHeadersAndResumesTheLastPageUntilLogout() {
        String home = "https://127.0.0.1:18443/promptpay/home";
        RichWebViewActivity web = Robolectric.buildActivity(RichWebViewActivity.class,
                RichWebViewActivity.createIntent(Robolectric.setupActivity(Activity.class), home)).setup().get();
        assertEquals(home, shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("B", shadowOf(web.webView).getLastAdditionalHttpHeaders().get("X-User-Type"));

        new WebSavedFile("rich_web_last_url").save(home + "/history");
        assertEquals(home + "/history", new WebSavedFile("rich_web_last_url").resume(home));
        RichWebViewActivity.deleteSavedFile();
        assertEquals(home, new WebSavedFile("rich_web_last_url").resume(home));
    }

    @Test
    public void luckyPriceOpensTheRegionDealListWhenGivenNoPage() {
        LuckyPriceActivity lucky = Robolectric.buildActivity(LuckyPriceActivity.class,
                new Intent(Robolectric.setupActivity(Activity.class), LuckyPriceActivity.class)).setup().get();
        assertEquals("https://127.0.0.1:18443/luckyprice/th/deals", shadowOf(lucky.webView).getLastLoadedUrl());
    }

    @Test
    public void openSourceScreenShowsTheLicenceText() throws Exception {
        OpenSourceFragmentActivity screen = Robolectric.setupActivity(OpenSourceFragmentActivity.class);
        TextView content = null;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            content = (TextView) screen.findViewById(R.id.opensource_content);
            if (content != null && content.getText().length() > 0) {
                break;
            }
            Thread.sleep(20);
        }
        assertTrue(content.getText().toString().contains("Apache License, Version 2.0"));
    }

    @Test
    public void lineshopRedirectLinkGoesThroughTheSplashToTheInAppWebView() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lineshop://redirect?url=http%3A%2F%2F127.0.0.1%3A18443%2Fcontact"));
        LecSchemeServiceActivity service = Robolectric.buildActivity(LecSchemeServiceActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(service).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(service.isFinishing());
        // the app was not running: the link goes through the splash with its launch command
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("OPEN_APP_WEBVIEW", next.getBundleExtra("launchCommand").getString("launchCommandName"));
    }
}
