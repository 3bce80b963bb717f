/*
 * Signs in through the login SDK against a local sign-in server, which the SDK is pointed at
 * through a system property, by both the app path and the web path. setUp starts the server,
 * resets the SDK context so init picks up the new URL, and builds a plain activity to launch from;
 * tearDown logs out and stops the server. Each test starts a login, waits for the started intent,
 * and answers it as the app or the browser would. It then waits on a Result recorder before
 * checking the stored token and headers. The refresh test expires the server's tokens after login
 * and expects one refresh for one profile call.
 */
package com.linecorp.lineec.android.framework.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.elvivan.android.sdk.LineSdkContextManager;
import jp.elvivan.android.sdk.activity.LineAuthCompleteActivity;
import jp.elvivan.android.sdk.model.Profile;
import signin.SignInServer;

/**
 * Sign-in through the login SDK as the app joins it: LoginFacade -> LINE app or web login ->
 * LineAuthCompleteActivity -> stored token; and the token refresh the SDK does on expiry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginTest {

    private SignInServer server;
    private Application app;
    private Activity activity;

    /** OnLogin recorder. */
    static final class Result implements LineSdkManager.OnLogin, LineSdkManager$OnManage {
        /**
         * volatile so that values written by a callback on another thread are seen by the test's
         * polling loop.
         */
        volatile String outcome;
        volatile Object value;

        public void onLoginSuccess() { outcome = "success"; }
        public void onLoginFailed(Throwable e) { outcome = "failed"; value = e; }
        public void onLoginCancel() { outcome = "cancel"; }
        /**
         * The manage callbacks write the same fields, so one recorder serves both login and
         * profile calls.
         */
        public void onSuccess(Object result) { outcome = "success"; value = result; }
        public void onFail(Throwable t) { outcome = "failed"; value = t; }
    }

    @Before
    public void setUp() throws Exception {
        server = new SignInServer("u0123456789abcdef", "Run User", "user@example.com", "secret-pw").start(0);
        System.setProperty("jp.elvivan.android.sdk.serverUrl", server.url());
        // Clearing the SDK's context and init latch makes LoginFacade.init below set the SDK up
        // again with this test's server URL.
        LineSdkContextManager.context = null;
        LineSdkContextManager.initLatch = null;
        app = RuntimeEnvironment.getApplication();
        LoginFacade.init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        LoginFacade.logout();
        server.stop();
    }

    /**
     * Polls for up to 10 seconds, idling the main looper each round so callbacks posted there run.
     * It idles once more after success, so work posted by the callback itself also runs.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers an activity that handles VIEW intents with the lineauth scheme, so the package
     * manager can resolve the app login intent.
     */
    private void installLineApp() {
        ComponentName lineApp = new ComponentName("line.app.standin", "line.app.standin.AuthActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(lineApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("lineauth");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(lineApp, filter);
    }

    private Intent awaitStarted() throws Exception {
        // A one-element array lets the lambda hand the intent back, since a lambda can only
        // capture effectively final locals.
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private Intent loginThroughLineApp(Result result, boolean approve) throws Exception {
        installLineApp();
        // true selects the app login, whose intent is checked for the lineauth scheme below.
        LoginFacade.login(activity, result, true);
        Intent auth = awaitStarted();
        assertEquals("lineauth", auth.getData().getScheme());
        // The server builds the answer the app would send back, approved or cancelled, and
        // LineAuthCompleteActivity is created with it to finish the login.
        Intent answer = server.lineAppAnswer(auth, approve);
        Robolectric.buildActivity(LineAuthCompleteActivity.class, answer).create();
        await(() -> result.outcome != null);
        return answer;
    }

    @Test
    public void loginWithLineAppStoresTheTokenEncrypted() throws Exception {
        Result result = new Result();
        loginThroughLineApp(result, true);

        assertEquals("success", result.outcome);
        assertTrue(LoginFacade.isLogined());
        assertEquals(server.mid, LoginFacade.getMid());
        assertTrue(server.isValid(LoginFacade.getAccessToken()));
        assertEquals(LoginFacade.getAccessToken(), LoginFacade.getHttpHeaders().get("X-Line-ChannelToken"));
        // Dumps the SDK's preferences as text; neither the token nor the mid may appear there in
        // plain form.
        String stored = app.getSharedPreferences("linesdk-2", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(stored.contains(LoginFacade.getAccessToken()));
        assertFalse(stored.contains(server.mid));
    }

    @Test
    public void loginWithEmailGoesThroughTheWebLogin() throws Exception {
        Result result = new Result();
        LoginFacade.login(activity, result, false);
        Intent page = awaitStarted();
        // false opens the web login page on the server, whose URI carries the otpId that the
        // browser form must send.
        assertTrue(page.getDataString().startsWith(server.url() + "/v1/web/login"));

        // the browser: the user signs in with e-mail and password
        HttpURLConnection conn = (HttpURLConnection) new URL(server.url() + "/v1/web/login").openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("otpId=" + page.getData().getQueryParameter("otpId")
                    + "&email=user%40example.com&password=secret-pw").getBytes("UTF-8"));
        }
        // The 200 answer only confirms that the form was accepted; the recorder still has to be
        // awaited for the SDK to complete.
        assertEquals(200, conn.getResponseCode());

        await(() -> result.outcome != null);
        assertEquals("success", result.outcome);
        assertEquals(server.mid, LoginFacade.getMid());
    }

    @Test
    public void cancelInTheLineAppLeavesTheUserLoggedOut() throws Exception {
        Result result = new Result();
        loginThroughLineApp(result, false);

        // Refusing in the app reports cancel, and no token is kept.
        assertEquals("cancel", result.outcome);
        assertFalse(LoginFacade.isLogined());
        assertNull(LoginFacade.getAccessToken());
    }

    @Test
    public void expiredTokenIsRefreshedOnceAndTheRequestRetried() throws Exception {
        loginThroughLineApp(new Result(), true);
        String oldToken = LoginFacade.getAccessToken();
        server.expireAccessTokens();

        Result profile = new Result();
        LoginFacade.getMyProfile(profile);
        await(() -> profile.outcome != null);

        assertEquals("success", profile.outcome);
        assertEquals("Run User", ((Profile) profile.value).displayName);
        // The first profile call fails on the expired token, and the SDK refreshes once and
        // repeats the call, so the server sees two profile requests and one refresh.
        assertEquals(1, server.calls("/v1/token/refresh"));
        assertEquals(2, server.calls("/v1/profile"));
        assertNotEquals(oldToken, LoginFacade.getAccessToken());
        assertTrue(server.isValid(LoginFacade.getAccessToken()));
    }
}
