/*
 * Runs the account screens and commands against the shared replacement servers, whose user store
 * each test seeds and then inspects. Each test first sets up login state with a saved token and
 * the in-memory user info. It then drives an activity or command, waits for it to finish, and
 * compares the app's own state with what the store recorded under the token. The returning-user
 * test also starts its own sign-in server, points the login SDK at it through a system property
 * and resets the SDK context, undoing all of that in its finally block.
 */
package com.linecorp.lineec.android.framework.account;

import static com.linecorp.lineec.android.TestScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.activity.account.LoginActivity;
import com.linecorp.lineec.android.app.activity.account.NewRegisterActivity;
import com.linecorp.lineec.android.app.activity.settings.ProfileSettingActivity;
import com.linecorp.lineec.android.base.app.LogoutCommand;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.framework.push.PushUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import jp.elvivan.android.sdk.LineSdkContextManager;
import jp.elvivan.android.sdk.model.AccessToken;
import jp.quatenex.gallery.android.model.DisplayLanguageType;
import jp.quatenex.gallery.android.util.PreferenceUtils;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import signin.SignInServer;
import stubserver.ReplacementServers;

/** Account jobs: register on the terms screen, edit the profile name, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Shared instance, so users registered under one token remain visible to later lookups in the
     * same store.
     */
    private ReplacementServers servers;

    @Before
    public void setUp() throws Exception {
        servers = ReplacementServers.shared();
        LoginFacade.init(RuntimeEnvironment.getApplication());
        // Fixes the display language to English before any screen is built.
        PreferenceUtils.setDisplayLanguage(DisplayLanguageType.ENGLISH);
    }

    /**
     * The token's expiry is set one hour (3,600,000 ms) after now, so it stays unexpired for the
     * whole test.
     */
    private static void logInWith(String token) {
        LoginFacade.saveLineAccountInfo(new AccessToken("mid", token, System.currentTimeMillis() + 3600000L, "refresh"));
    }

    /**
     * Only the name is set; callers add an id where the request needs one.
     */
    private static UserModel user(String name) {
        UserModel u = new UserModel();
        u.name = name;
        return u;
    }

    /** A new user accepts the terms and is registered (REGISTER_USER) under the name given. */
    @Test
    public void newUserRegistersOnTheTermsScreen() throws Exception {
        logInWith("new-user-token");
        StaticInfoHolder.setMyInfo(user("Run User"));
        final NewRegisterActivity register = Robolectric.buildActivity(NewRegisterActivity.class,
                NewRegisterActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        register.userNameEdit.setText("Newcomer");
        register.findViewById(R.id.submit_button).performClick();
        // Waits for the screen to finish, which it does only after the register request has
        // returned.
        await(register::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // The store keys users by the token the request carried, so the new name is found under
        // new-user-token.
        assertEquals("Newcomer", servers.store.userOf("new-user-token").get("name"));
        assertEquals("Newcomer", LoginFacade.getUserName());
    }

    /** The profile name is changed and saved (MODIFY_USER) after the confirm dialog; the description stays. */
    @Test
    public void profileNameIsChanged() throws Exception {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("name", "Old Name");
        body.put("description", "Likes tea");
        servers.store.registerUser("profile-token", body);
        logInWith("profile-token");
        UserModel me = user("Old Name");
        // The id comes from the store's answer to registerUser, so the app's user and the server's
        // user are the same record.
        me.id = ((Number) servers.store.userOf("profile-token").get("id")).longValue();
        StaticInfoHolder.setMyInfo(me);

        final ProfileSettingActivity profile = Robolectric.buildActivity(ProfileSettingActivity.class).setup().get();
        profile.userNameEdit.setText("New Name");
        shadowOf(profile).clickMenuItem(R.id.next);
        // Runs the main looper so the confirm dialog opened by the menu click exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        await(profile::isFinishing);

        assertEquals("New Name", servers.store.userOf("profile-token").get("name"));
        assertEquals("New Name", StaticInfoHolder.getMyInfo().name);
        assertEquals("Likes tea", servers.store.userOf("profile-token").get("description")); // not on the screen: kept
    }

    /** One form POST to the sign-in stand-in; the answer's body. */
    private static String post(SignInServer signIn, String path, String form) throws Exception {
        // setDoOutput turns the request into a POST carrying the form body.
        HttpURLConnection conn = (HttpURLConnection) new URL(signIn.url() + path).openConnection();
        conn.setDoOutput(true);
        // The body is written and closed before getInputStream sends the request; the response
        // body is then read in full as UTF-8.
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        return new String(conn.getInputStream().readAllBytes(), "UTF-8");
    }

    /** The messenger account registered before (on another login, another token) logs in on the login screen and lands on its user. */
    @Test
    public void returningUserLandsLoggedInOnTheSameUser() throws Exception {
        SignInServer signIn = new SignInServer("u-returning", "Run User", "run@example.com", "pw").start(0);
        // The property points the SDK at this server; clearing the SDK's context and init latch
        // makes the following init set the SDK up again with that URL.
        System.setProperty("jp.elvivan.android.sdk.serverUrl", signIn.url());
        LineSdkContextManager.context = null;
        LineSdkContextManager.initLatch = null;
        LoginFacade.init(RuntimeEnvironment.getApplication());
        try {
            // the earlier login: a web login's token, under which the user registered
            JSONObject otp = new JSONObject(post(signIn, "/v1/otp", ""));
            String ids = "otpId=" + otp.getString("otpId") + "&otp=" + otp.getString("otp");
            post(signIn, "/v1/web/login", ids + "&email=run%40example.com&password=pw");
            String requestToken = new JSONObject(post(signIn, "/v1/web/result", ids)).getString("requestToken");
            String earlier = new JSONObject(post(signIn, "/v1/token", ids + "&requestToken=" + requestToken)).getString("accessToken");
            Map<String, Object> body = new HashMap<String, Object>();
            body.put("name", "Returning");
            // Registers the user under that earlier token; this id is what the second login must
            // reach.
            long id = ((Number) servers.store.registerUser(earlier, body).get("id")).longValue();

            final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.onClickLoginWithEmail(null);
            // The e-mail login opens the web login page, whose URI carries the otpId that the form
            // post must quote.
            await(() -> shadowOf(login).peekNextStartedActivity() != null);
            post(signIn, "/v1/web/login", "otpId=" + shadowOf(login).getNextStartedActivity().getData().getQueryParameter("otpId")
                    + "&email=run%40example.com&password=pw");
            await(login::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
            // This login yields a different token, yet the user id matches the one registered
            // under the earlier token.
            assertEquals(id, LoginFacade.getUserId());
        } finally {
            // Logs out, clears the property and resets the SDK context again, so later tests are
            // not pointed at this server.
            LoginFacade.logout();
            System.clearProperty("jp.elvivan.android.sdk.serverUrl");
            LineSdkContextManager.context = null;
            LineSdkContextManager.initLatch = null;
            signIn.stop();
        }
    }

    /** Log out clears the account state, drops the device's push registration on the server and relaunches the splash screen. */
    @Test
    public void logoutClearsTheAccountAndRelaunchesSplash() throws Exception {
        logInWith("buyer-token");
        UserModel me = user("Buyer");
        me.id = 1;
        StaticInfoHolder.setMyInfo(me);
        // The registration id is known both to the app and, through registerPush, to the store for
        // this buyer, so its removal can be observed.
        PushUtils.setRegistrationId("reg-logout");
        final Map<String, Object> buyer = servers.store.userOf("buyer-token");
        servers.store.registerPush(buyer, "reg-logout");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LogoutCommand.logout(host, false);
        // Runs the work posted to the main looper, so the logout's state changes and the activity
        // start have happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(LoginFacade.isLogined());
        assertTrue(StaticInfoHolder.getMyInfo().isEmpty());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        await(() -> servers.store.pushOf(buyer, "reg-logout") == null); // DELETE /user/push/hash/{md5}, sent after the login is gone
    }
}
